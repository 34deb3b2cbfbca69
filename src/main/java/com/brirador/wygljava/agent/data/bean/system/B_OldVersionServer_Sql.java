/*
 * Reads the server configuration left in a SQLite file under Constants.PARENT_PATH plus a BriraDor
 * folder. getOldVersionServer takes the row with the highest ServerID and copies three columns
 * into a ServerE. It returns null when the query fails or the table has no rows. onCreate and
 * onUpgrade are empty, so a database file created fresh here gets no tables.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.application.Constants;

import java.io.File;

public class B_OldVersionServer_Sql extends DatabaseHelperBase {
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("old_version_server");

    private static final int version = 1;// 数据库版本

    private Context CONTEXT = null;

    public B_OldVersionServer_Sql(Context context) {
        super(context, Constants.PARENT_PATH + "BriraDor" + File.separator, DB_NAME, null, version);
        CONTEXT = context;
    }

    /**
     * 从旧版本中获取服务器配置
     *
     * @return
     */
    public ServerE getOldVersionServer() {
        ReturnCodeE reCode = new ReturnCodeE();
        // Sorting descending with limit 1 picks the highest id: with ServerIDs 3, 7 and 5, the row
        // with 7 is read.
        String sql = "select * from Mobile_Sys_Server order by ServerID desc limit 1;";

        Cursor cursor = rawQuery(sql, reCode);
        ServerE result = null;
        // A reCode.Code above zero marks a successful query, and the count check keeps moveToFirst
        // from running on an empty result.
        if (reCode.Code > 0 && cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = new ServerE();
            result.ServerName = cursor.getString(cursor.getColumnIndex("ServerName"));
            result.ServerAddress = cursor.getString(cursor.getColumnIndex("ServerAddress"));
            // The WyglAddress field is filled from the column named WyglServerAddress; the two
            // names differ.
            result.WyglAddress = cursor.getString(cursor.getColumnIndex("WyglServerAddress"));
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
