/*
 * Keeps the locally stored list of servers in a SQLite database under the app's BriraDor folder,
 * and all callers share one helper obtained from getInstance. The constructor opens the database,
 * which on first run creates the schema from a bundled SQL script. The query and write methods
 * then read and change the System_Server table through the base helper's getByQuery, insert,
 * exeSQL and rawQuery. Values spliced into SQL text pass through escapeSql first, while inserts go
 * through ContentValues. getAllByPackageName chooses between these stored rows and a built-in
 * server list.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class B_SystemServer_Sql extends DatabaseHelperBase {

    /**
     * The shared helper. It is null until the first getInstance call, and null again after
     * destroyInstance.
     */
    private static B_SystemServer_Sql instance = null;

    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("system_server");

    private static final int version = 1;

    /**
     * Kept so that onCreate can show a Toast when the schema script fails.
     */
    Context CONTEXT;

    SQLiteDatabase db = null;

    /**
     * Creation is synchronized and lazy, so concurrent callers get the same helper. Only the
     * context from the first call is kept.
     */
    public static synchronized B_SystemServer_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new B_SystemServer_Sql(context);
        }
        return instance;
    }

    /**
     * Only drops the shared reference. The next getInstance builds a new helper and opens the
     * database again.
     */
    public static synchronized void destroyInstance() {
        instance = null;
    }

    public B_SystemServer_Sql(Context context) {
        super(context, Constants.PARENT_PATH + "BriraDor" + File.separator, DB_NAME, null, version);
        this.CONTEXT = context;
        // CONTEXT is assigned first because opening a writable database on a fresh file runs
        // onCreate, and onCreate may need the context for its Toast.
        db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script is split at every semicolon, so no statement in it may contain a semicolon
        // inside a string literal. The pieces run in order on the database being created.
        String sql = getFromAssets("system_server.sql");
        String[] sqls = sql.split(";");
        ReturnCodeE result = exeSQL(db, sqls);
        // A Code of zero or less counts as failure. The summary is shown to the user and the
        // method stops there.
        if (result.Code <= 0) {
            Toast.makeText(this.CONTEXT, result.Summary, Toast.LENGTH_LONG).show();
            return;
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
        // O'Neil becomes O''Neil. A null value stays null.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * 通过包名获取所有的服务器集合
     *
     * @param packageName
     * @param rce
     * @return
     */
    public List<ServerE> getAllByPackageName(String packageName, ReturnCodeE rce) {
        List<ServerE> destServerList;
        //根据包名进行处理
        boolean needGetServerFromDatabase = packageName.toLowerCase().equals("com.brirador.wygl")
                || packageName.toLowerCase().equals("com.brirador.wygljava")
                || Constants.ALL_DEBUG_SERVER_ROOT.size() == 0;
        // The stored table is used for the two package names shown, compared case-insensitively,
        // or when the built-in debug list is empty. Otherwise the Constants list object itself is
        // returned, so changes to the result change that shared list. packageName must not be
        // null.
        if (needGetServerFromDatabase) {
            destServerList = getAll(rce);
        } else {
            destServerList = Constants.ALL_DEBUG_SERVER_ROOT;
        }
        // getAll may hand back null, which is replaced by an empty list so callers never receive
        // null.
        if (destServerList == null) {
            destServerList = new ArrayList<>();
        }
        return destServerList;
    }


    public List<ServerE> getAll(ReturnCodeE rce) {
        List<ServerE> result;
        // Rows are ordered by ServerName ascending and mapped to ServerE objects. Any error is
        // reported through rce.
        GetListByQueryE entity = new GetListByQueryE(0, 9999, "", " A.ServerName asc");
        result = getByQuery(entity, rce, "System_Server", ServerE.class);
        return result;
    }

    public ReturnCodeE save(ServerE server) {
        // getFormat normalizes the server first. Only these three columns are written.
        ServerE formatServer = server.getFormat();
        ContentValues cv = new ContentValues();
        cv.put("ServerAddress", formatServer.ServerAddress);
        cv.put("ServerName", formatServer.ServerName);
        cv.put("WyglAddress", formatServer.WyglAddress);
        return insert("System_Server", cv);
    }

    public ReturnCodeE insertMore(List<ServerE> serverList) {
        ReturnCodeE dataReturn = new ReturnCodeE();
        // A null or empty list skips the database and returns a fresh ReturnCodeE with its default
        // values.
        if (serverList != null && !serverList.isEmpty()) {
            List<ContentValues> cvList = new ArrayList<>();
            for (ServerE server : serverList) {
                ServerE formatServer = server.getFormat();
                ContentValues cv = new ContentValues();
                cv.put("ServerAddress", formatServer.ServerAddress);
                cv.put("ServerName", formatServer.ServerName);
                cv.put("WyglAddress", formatServer.WyglAddress);
                cvList.add(cv);
            }
            // All rows go to the base helper's list insert in a single call.
            dataReturn = insert("System_Server", cvList);
        }

        return dataReturn;
    }

    public ReturnCodeE delete(String serverName) {
        // Removes every row whose name equals serverName exactly.
        String sql = "delete from System_Server where ServerName='" + escapeSql(serverName) + "'";
        return exeSQL(sql);
    }

    public int getCount(ServerE server) {
        ReturnCodeE dcr = new ReturnCodeE();
        // Counts the rows holding server.ServerName. The method returns 0 when the query fails.
        String sql = "select count(*) from System_Server where ServerName='" + escapeSql(server.ServerName) + "'";
        int count = 0;
        Cursor localCursor = rawQuery(sql, dcr);
        if (dcr.Code > 0 && localCursor != null) {
            // A count(*) query yields exactly one row, so one move reaches the number. The cursor
            // is closed only inside this branch.
            localCursor.moveToNext();
            count = localCursor.getInt(0);
            localCursor.close();
        }
        return count;
    }

    public ReturnCodeE update(ServerE server) {
        ServerE formatServer = server.getFormat();
        // The row is found by the same formatted ServerName that is written back, so this call
        // cannot rename a server. It rewrites the two addresses of the row with that name.
        String sql = "update System_Server set "
                + " ServerAddress='" + escapeSql(formatServer.ServerAddress) + "'"
                + ", ServerName='" + escapeSql(formatServer.ServerName) + "'"
                + ", WyglAddress='" + escapeSql(formatServer.WyglAddress) + "'"
                + " where ServerName='" + escapeSql(formatServer.ServerName) + "'";
        return exeSQL(sql);

    }

    /**
     * 将指定服务器地址的http替换为https
     *
     * @return
     */
    public ReturnCodeE updateForLC() {

        // Rewrites one fixed plain-http WyglAddress to its https form in every matching row. Rows
        // with other addresses are left alone.
        String sql = "update System_Server set "
                + " WyglAddress='https://www3.customer.example'"
                + " where WyglAddress='http://www3.customer.example'";
        return exeSQL(sql);

    }

    /**
     * 统计指定服务器仍为http地址的个数
     *
     * @return
     */
    public int getCountForLC() {
        ReturnCodeE dcr = new ReturnCodeE();
        // Counts the rows that still hold the plain-http address replaced by updateForLC. After a
        // successful updateForLC this returns 0.
        String sql = "select count(*) from System_Server where WyglAddress='http://www3.customer.example'";
        int count = 0;
        Cursor localCursor = rawQuery(sql, dcr);
        if (dcr.Code > 0 && localCursor != null) {
            localCursor.moveToNext();
            count = localCursor.getInt(0);
            localCursor.close();
        }
        return count;
    }
}
