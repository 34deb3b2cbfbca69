-- Tables of the system_server database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS System_Server (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    ServerName TEXT,
    WyglAddress TEXT,
    ServerAddress TEXT
);