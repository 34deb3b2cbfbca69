-- Tables of the system_account database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS Account_History (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    LastLoginTime TEXT,
    Account TEXT,
    UserID INTEGER,
    UserName TEXT
);