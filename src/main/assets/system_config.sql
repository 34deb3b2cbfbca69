-- Tables of the system_config database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS CommonContact (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    UserId,
    IsUserSelect INTEGER,
    DepartmentID,
    CreateDate,
    DepartmentName,
    IsHidePhone,
    UserName,
    Account,
    PhotoUrl,
    MobilePhone
);
CREATE TABLE IF NOT EXISTS Mobile_System_Photo (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    ClientTableID INTEGER,
    Guid TEXT,
    FileKind INTEGER,
    FileName TEXT,
    ServerTableID INTEGER,
    IsUpLoad INTEGER,
    FileIndex INTEGER,
    PhotoType TEXT,
    Url TEXT
);
CREATE TABLE IF NOT EXISTS ParamType_CacheInfo (
    ParamTypeID TEXT,
    ParamFlagName TEXT,
    ParamFlag TEXT,
    OrderID INTEGER,
    ParamValueName TEXT,
    ParamValue TEXT
);
CREATE TABLE IF NOT EXISTS Search_History (
    Content TEXT,
    Type TEXT,
    CreateAt TEXT
);