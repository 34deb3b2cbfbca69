/*
 * Keeps a history of accounts that have logged in, in a SQLite table under Constants.PARENT_PATH
 * plus a BriraDor folder. getInstance keeps one instance holding the writable database, whose
 * schema comes from an asset script on first creation. getAccountHistory returns up to five
 * entries, newest login first. saveAccountToHistory updates the row for an account or inserts one,
 * stamping the current time, and deleteAccount removes all rows for an account.
 */
package com.brirador.wygljava.agent.data.bean.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.AccountE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class B_SystemAccount_Sql extends DatabaseHelperBase {

    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("system_account");

    private static final int version = 1;// 数据库版本

    private static B_SystemAccount_Sql instance = null;

    SQLiteDatabase db = null;

    public B_SystemAccount_Sql(Context context) {
        super(context, Constants.PARENT_PATH + "BriraDor" + File.separator, DB_NAME, null, version);

        // Opening the database here runs onCreate the first time the file is made.
        db = getWritableDatabase();
    }

    public synchronized static B_SystemAccount_Sql getInstance(final Context context) {
        if (null == instance) {
            instance = new B_SystemAccount_Sql(context);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (null == db || !db.isOpen()) {
            // Reopening goes through the static instance, so getInstance must have run first;
            // after destroyInstance this line would hit a null instance.
            db = instance.getWritableDatabase();
        }
        return db;
    }

    public synchronized static void destroyInstance() {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = getFromAssets("system_account.sql");
        // Each semicolon-separated piece of the script runs as a separate statement.
        String[] sqlList = sql.split(";");

        ReturnCodeE returnCode = exeSQL(db, sqlList);
        if (returnCode.Code <= 0) {
            Toast.makeText(CONTEXT, returnCode.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 查找最近登录的账号
     *
     * @return
     */
    public List<AccountE> getAccountHistory(ReturnCodeE reCode) {
        // Only the five most recent logins are returned: with eight stored accounts, the three
        // oldest by LastLoginTime are left out.
        String sql = "select * from Account_History where 1=1 order by LastLoginTime desc limit 5 offset 0";

        Cursor cursor = rawQuery(sql, reCode);
        List<AccountE> result = null;
        if (reCode.Code > 0 && cursor != null) {
            result = ConvertHelper.cursor2VOList(cursor, AccountE.class);
            cursor.close();
        }
        // A failed query still yields an empty list, so callers never receive null.
        if (result == null) {
            result = new ArrayList<AccountE>();
        }
        return result;
    }

    /**
     * 账号保存到最近登录
     *
     * @return
     */
    public ReturnCodeE saveAccountToHistory(String account, int userID, String userName, ReturnCodeE reCode) {
        ReturnCodeE result = reCode;
        // 转义单引号，避免账号内容破坏SQL语句
        String safeAccount = account == null ? null : account.replace("'", "''");
        // Doubling quotes keeps the literal intact: the account o'neil becomes Account =
        // 'o''neil', which SQLite reads back as o'neil. A null account is formatted as 'null'.
        Cursor cursor = rawQuery(String.format("select * from Account_History where Account = '%s'", safeAccount), reCode);

        // When the lookup gives no cursor, nothing is written and the caller's reCode is returned
        // unchanged.
        if (cursor != null) {
            ContentValues values = new ContentValues();
            // The unescaped account goes into the values; the escaped copy is only for the lookup
            // SQL text.
            values.put("Account", account);
            values.put("UserID", userID);
            values.put("UserName", userName);
            values.put("LastLoginTime", DataUtils.getNowToFormatLong());
            // A found row means the account is already in the history. Only the first match's ID
            // is updated, and its login time is refreshed.
            if (cursor.moveToFirst()) {
                result = update("Account_History", values, cursor.getInt(cursor.getColumnIndex("ID")));
            } else {
                result = insert("Account_History", values);
            }
            cursor.close();
        }

        return result;
    }

    /**
     * 删除账号记录
     *
     * @param account
     * @return
     */
    public ReturnCodeE deleteAccount(String account, ReturnCodeE reCode) {
        // 转义单引号，避免账号内容破坏SQL语句
        String safeAccount = account == null ? null : account.replace("'", "''");
        // Every row whose Account equals the given text is removed; the quote doubling works the
        // same way as in saveAccountToHistory.
        String sql = String.format("delete from Account_History where Account =  '%s'", safeAccount);
        return exeSQL(sql);
    }
}
