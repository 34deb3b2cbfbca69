-- Tables of the charge_easy database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS Charge_Easy_Order (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    OrderNo TEXT,
    PayAmount REAL,
    PayDate TEXT,
    PrecinctShortName TEXT,
    OrderStatus INTEGER,
    BillNo TEXT,
    Remark TEXT,
    IsSyncPay INTEGER,
    ThirdTransData TEXT,
    ContractNo TEXT,
    SquareTypeID TEXT,
    ReturnCode TEXT,
    Message TEXT
);