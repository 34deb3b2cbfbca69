/*
 * Wraps an SQLiteOpenHelper with helpers that run SQL text, statement batches, queries and row
 * inserts or updates against the helper's database. Failures come back as a ReturnCodeE (Code -100
 * or -9010, with the exception text in Summary) instead of being thrown. Write helpers call
 * getWritableDatabase on each call. Batch and multi-row inserts wrap their work in one
 * transaction, so a single failure rolls back every row. Query helpers build SQL from a table name
 * and a GetListByQueryE whose Condition is appended after "where 1=1", then hand cursors to
 * ConvertHelper to map rows onto entity classes. Subclasses must still supply SQLiteOpenHelper's
 * onCreate and onUpgrade.
 */
package com.brirador.wygljava.agent.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.application.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 数据库增删改sql语句基类
/// </summary>
public abstract class DatabaseHelperBase extends SQLiteOpenHelper{
    /**
     * Set by both constructors and used by getFromAssets to reach the app's asset files.
     */
    public Context CONTEXT;

    public DatabaseHelperBase(Context context, String tablePath, SQLiteDatabase.CursorFactory factory, int version){
        // The database file name is DB_PATH concatenated directly with tablePath, so tablePath
        // must carry any separator it needs.
        super(context, Constants.getDB_PATH() + tablePath, factory, version);
        CONTEXT = context;
    }

    public DatabaseHelperBase(Context context, String tablePath,String companyID, SQLiteDatabase.CursorFactory factory, int version){
        // No DB_PATH prefix here; the company ID is appended to tablePath, e.g. "data_" and "7"
        // open "data_7", giving each company its own database file.
        super(context, tablePath + companyID, factory, version);
        CONTEXT = context;
    }

    //#region 从Assets读取表结构

    public String getFromAssets(String fileName) {
        try {
            // Opens the asset by its path relative to the assets root.
            InputStreamReader inputReader = new InputStreamReader(CONTEXT.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // Each line is prefixed with a newline, so the result starts with "\n" and has no
            // trailing newline; on any failure the exception message is returned in place of the
            // content.
            while ((line = bufReader.readLine()) != null)
                result += "\n" + line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    //#endregion

    //#region 执行SQL

    public ReturnCodeE exeSQL(String sql) {
        // Runs one statement outside an explicit transaction; a thrown exception sets Code -100
        // and the message in Summary, otherwise RC keeps ReturnCodeE's default code.
        ReturnCodeE RC = new ReturnCodeE();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(sql);
            Log.d("exeSQL", sql);
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
            Log.e("exeSQL", sql + "\n" + ex.getMessage() + "\n" + ex.getStackTrace());
        }

        return RC;
    }

    /**
     * Runs the non-empty statements in one transaction: the first failure skips
     * setTransactionSuccessful, so endTransaction rolls back every earlier statement and Code
     * becomes -100; on success Code stays 100.
     */
    public ReturnCodeE exeSQL(String[] listSQL) {
        ReturnCodeE RC = new ReturnCodeE(100);
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String sql : listSQL) {
                // Empty entries are skipped rather than passed to execSQL.
                if (!sql.isEmpty() && sql.length() > 0)
                    db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            // endTransaction in finally always closes the transaction, committing only if it was
            // marked successful.
            db.endTransaction();
        }

        return RC;
    }

    /**
     * Same batch logic against a caller-supplied database, for code that already holds a database
     * handle and must not call getWritableDatabase again.
     */
    public ReturnCodeE exeSQL(SQLiteDatabase db, String[] listSQL) {
        ReturnCodeE RC = new ReturnCodeE(100);

        db.beginTransaction();
        try {
            for (String sql : listSQL) {
                if (!sql.isEmpty() && sql.length() > 0)
                    db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return RC;
    }

    //#endregion

    //#region 执行Query

    public Cursor rawQuery(String sql, ReturnCodeE RC) {
        // Returns the open cursor, which the caller must close; on failure it returns null and
        // marks RC with -100. RC is never reset on success, so it keeps whatever code the caller
        // passed in.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            Log.d("rawQuery", sql);
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace().toString();
            Log.e("rawQuery", sql + "\n" + ex.getMessage() + "\n" + ex.getStackTrace().toString());
        }
        return c;
    }

    /**
     * Returns the first column of the first row as text, null if the query has no rows, or "0" if
     * the query failed (RC.Code < 0).
     */
    public String exeScalar(String sql, ReturnCodeE RC) {
        Cursor c = rawQuery(sql, RC);
        if (RC.Code < 0)
            return "0";
        String result = null;
        if (c.moveToNext())
            result = c.getString(0);
        c.close();
        return result;
    }

    //#endregion

    //#region 查询

    public List getByQuery(GetListByQueryE queryE, ReturnCodeE RC, String tableName, Class cls) {
        // An empty OrderStr defaults to ID ascending, so paging has a fixed order.
        if (queryE.OrderStr.length() <= 0)
            queryE.OrderStr = " a.ID asc";

        // Condition is spliced in raw after "where 1=1" and must begin with " and ...". Offset is
        // PageSize*PageIndex, so PageIndex is zero-based: PageSize 20 and PageIndex 2 give limit
        // 20 offset 40.
        String sql = String.format("select a.* from %s a  where 1=1 %s order by %s limit %s offset %s ", tableName, queryE.Condition, queryE.OrderStr,
                queryE.PageSize,
                queryE.PageSize * queryE.PageIndex);
        Log.d("rawQuery", sql);
        Cursor c = rawQuery(sql, RC);

        List listVO = new ArrayList<>();
        // Rows are mapped only while RC is positive, so the caller must pass an RC holding a
        // positive code (e.g. new ReturnCodeE(100)); otherwise an empty list comes back.
        if (RC.Code > 0 && c != null) {
            listVO = ConvertHelper.cursor2VOList(c, cls);
            c.close();
        }
        return listVO;
    }

    /**
     * Counts rows matching the same Condition as getByQuery, without paging, so the two together
     * give one page and the total; the result is 0 unless RC starts positive.
     */
    public int getCountByQuery(GetListByQueryE queryE, ReturnCodeE RC, String tableName) {
        String sql = "select count(*) Count from " + tableName + " a  where 1=1  " + queryE.Condition;
        Cursor c = rawQuery(sql, RC);
        int result = 0;
        if (RC.Code > 0 && c != null) {
            c.moveToNext();
            result = c.getInt(0);
            c.close();
        }
        return result;
    }

    /**
     * Looks up one row by its primary key column ID and maps it through the SQL overload.
     */
    public <T> T getEntity(long id, ReturnCodeE RC, String tableName, Class<T> cls) {
        String sql = "select * from " + tableName + " a where a.ID=" + id;
        return getEntity(sql, RC, cls);
    }

    /**
     * ConvertHelper.sql2VO runs the query and maps the row; a failure returns null with Code
     * -9010.
     */
    public <T> T getEntity(String sql, ReturnCodeE RC,  Class<T> cls) {
        SQLiteDatabase db = this.getWritableDatabase();
        T VO = null;
        try {
            VO = ConvertHelper.sql2VO(db, sql, cls);
            Log.d("rawQuery", sql);
        } catch (Exception ex) {
            Log.e("rawQuery", sql + "\n" + ex.getMessage() + "\n" + ex.getStackTrace().toString());
            RC.Code = -9010;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
        }

        return VO;
    }

    //#endregion

    //#region 基础方法

    public ReturnCodeE deleteAll(String tableName) {
        // Removes every row but keeps the table itself.
        return exeSQL("delete from  " + tableName);
    }

    // 更新单条
    public ReturnCodeE update(String tableName, ContentValues detailData, long objectID) {
        SQLiteDatabase ATInfoSQL = this.getWritableDatabase();

        ReturnCodeE RC = new ReturnCodeE(100);

        try {
            long conditionID = objectID;
            // The row is matched by "id=?" with the ID bound as a string; the affected-row count
            // is ignored, so Code stays 100 even when no row has that ID.
            ATInfoSQL.update(tableName, detailData, "id=?", new String[]{conditionID + ""});

            Log.d("update", "update ?=? " + tableName + " where ID=" + objectID);
        } catch (Exception ex) {
            Log.e("update", "update " + tableName + " where ID=" + objectID, ex);
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
        }

        return RC;
    }

    public ReturnCodeE insert(String tableName, ContentValues detailData) {
        SQLiteDatabase ATInfoSQL = this.getWritableDatabase();
        ReturnCodeE RC = new ReturnCodeE(100);

        try {
            // insertOrThrow raises on constraint violations, so they reach the catch and set -100
            // instead of quietly returning -1.
            ATInfoSQL.insertOrThrow(tableName, null, detailData);
            Log.d("insert", "insert " + tableName + "(?) values(?) ");
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
            Log.e("insert", "insert " + tableName + " (?) values(?) \n", ex);
        }

        return RC;
    }

    /**
     * Inserts every row in one transaction; any failing row rolls back the whole list.
     */
    public ReturnCodeE insert(String tableName, List<ContentValues> listData) {
        ReturnCodeE RC = new ReturnCodeE(100);
        SQLiteDatabase ATInfoSQL = this.getWritableDatabase();
        ATInfoSQL.beginTransaction();
        try {
            for (ContentValues data : listData) {
                ATInfoSQL.insertOrThrow(tableName, null, data);
            }
            ATInfoSQL.setTransactionSuccessful();
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            ATInfoSQL.endTransaction();
        }

        return RC;
    }

    /**
     * Main rows go in before detail rows in a single transaction, so a failure in either table
     * leaves both tables unchanged.
     */
    public ReturnCodeE insert(String tableName, List<ContentValues> main, String tableName2, List<ContentValues> detail) {
        ReturnCodeE RC = new ReturnCodeE(100);
        SQLiteDatabase ATInfoSQL = this.getWritableDatabase();
        ATInfoSQL.beginTransaction();
        try {

            for (ContentValues data : main) {
                ATInfoSQL.insertOrThrow(tableName, null, data);
            }

            for (ContentValues data : detail) {
                ATInfoSQL.insertOrThrow(tableName2, null, data);
            }

            ATInfoSQL.setTransactionSuccessful();
        } catch (Exception ex) {
            RC.Code = -100;
            RC.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            ATInfoSQL.endTransaction();
        }

        return RC;
    }

    //#endregion
}
