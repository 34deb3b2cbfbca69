-- Tables of the response_data database (Constants.ALL_Sqlite_DB), created by its helper class from this script
CREATE TABLE IF NOT EXISTS System_Responese_Data (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    ApiCode TEXT,
    UserID INTEGER,
    ResponeseString TEXT,
    CreateDate TEXT
);