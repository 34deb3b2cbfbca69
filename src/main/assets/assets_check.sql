-- Tables of the asstes_check database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS Assets_Check (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    DepartmentID TEXT,
    DepartmentName TEXT,
    BeginDate TEXT,
    EndDate TEXT,
    UserName TEXT,
    Status INTEGER,
    Remark TEXT,
    AssetsCount INTEGER,
    CompCount INTEGER
);
CREATE TABLE IF NOT EXISTS Assets_Check_List_Item (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    InventoryID INTEGER,
    Result INTEGER,
    AssetsID INTEGER,
    AssetsCode TEXT,
    AssetsName TEXT,
    CustodianID INTEGER,
    CustodianName TEXT,
    ManagerUserName TEXT,
    Place TEXT,
    Spec TEXT,
    OrgValue REAL,
    UserID INTEGER,
    UserName TEXT,
    OpDate TEXT,
    CreateTime TEXT,
    Status INTEGER,
    MobileInventory INTEGER,
    NowUserName TEXT,
    IsUpLoad INTEGER,
    Remark TEXT,
    IsNeedUpLoad INTEGER,
    FileId INTEGER,
    FileCount INTEGER
);