-- Tables of the parking_inspect database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS Wygl_Parking_Inspect (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    PrecinctID INTEGER,
    ParkingID INTEGER,
    ParkingName TEXT,
    CycleTypeID INTEGER,
    CycleTypeName TEXT,
    CycErrSpanName TEXT,
    PlanStatus INTEGER,
    PlanStatusName TEXT,
    OpUserID INTEGER,
    OpUserName TEXT,
    OpStartTime TEXT,
    OpEndTime TEXT,
    IsUpload INTEGER
);
CREATE TABLE IF NOT EXISTS Wygl_Parking_Inspect_Item (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    ParkingInspectPlanID INTEGER,
    ItemName TEXT,
    ItemContent TEXT,
    ItemResult INTEGER,
    ItemRemark TEXT,
    FileCount INTEGER,
    FileID INTEGER,
    IsUpload INTEGER,
    EmptyHouseInspectPlanID
);