/*
 * Stores downloaded meter readings in a local SQLite database and reads them back. A table-type
 * flag picks one of two tables for every statement. The main constructor opens a writable database
 * and keeps it in db, which the insert, update and delete methods use. The query methods build SQL
 * by formatting caller-supplied condition and order text into a template and report status through
 * ReturnCodeE. Batch saves and updates run inside a transaction, so a failure partway leaves no
 * partial batch.
 */
package com.brirador.wygljava.agent.data.bean.meterRead;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.meterRead.MeterReadE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.List;

/**
 * 抄表数据库操作辅助类
 */
public class B_MeterRead_Sql extends DatabaseHelperBase {

    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("meter_read");
    Context CONTEXT;
    private static final int version = 1;//数据库版本
    SQLiteDatabase db = null;
    /**
     * A value of 0 selects Wygl_Meter_Read, and any other value selects Wygl_Project_Meter_Read.
     */
    private int mTableType;//决定使用哪张表，0 或 1

    public B_MeterRead_Sql(Context context, int pTableType) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        // The database is opened before mTableType is assigned. This works because onCreate runs
        // the asset script and never calls getTableName.
        this.db = this.getWritableDatabase();
        mTableType = pTableType;
    }

    /**
     * This constructor does not open db or set CONTEXT, and mTableType stays at 0, which selects
     * Wygl_Meter_Read.
     */
    public B_MeterRead_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }

    /**
     * 根据参数决定表名是Wygl_Meter_Read还是Wygl_Project_Meter_Read
     * @return
     */
    private String getTableName() {
        if (mTableType == 0) {
            return "Wygl_Meter_Read";
        }
        else {
            return "Wygl_Project_Meter_Read";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The asset script is split on every semicolon and each piece is executed. A Code of zero
        // or below shows its Summary as a long toast using CONTEXT.
        ReturnCodeE error = exeSQL(db, getFromAssets("meter_read.sql").split(";"));
        if (error.Code <= 0) Toast.makeText(CONTEXT, error.Summary,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 根据条件获取个数
     *
     * @param pGetListByQueryE
     * @param pReturnCodeE
     * @return
     */
    public int getMeterCountByQuery(GetListByQueryE pGetListByQueryE, ReturnCodeE pReturnCodeE) {
        int iCount = 0;
        // An empty order defaults to the ID column. The default is written back into the caller's
        // query object, so later calls with that object keep it.
        if (pGetListByQueryE.OrderStr == null || pGetListByQueryE.OrderStr.isEmpty()) {
            pGetListByQueryE.OrderStr = " a.ID ";
        }

        // Condition is placed right after "where 1=1", so it must be empty or start with a
        // connective such as " and ". A null Condition is formatted as the text null.
        String sql = "select count(*) from " + getTableName() + " a where 1=1 %s order by %s";

        sql = String.format(sql, pGetListByQueryE.Condition, pGetListByQueryE.OrderStr);
        Cursor collectCursor = rawQuery(sql, pReturnCodeE);
        // The count is read only when the query succeeded and returned a cursor; otherwise the
        // method returns 0.
        if (pReturnCodeE.Code > 0 && collectCursor != null) {
            collectCursor.moveToNext();
            iCount = collectCursor.getInt(0);
            collectCursor.close();
        }
        return iCount;
    }

    /**
     * 条件获取
     *
     * @param pGetListByQueryE
     * @param pReturnCodeE
     * @return
     */
    public List<MeterReadE> GetByQuery(GetListByQueryE pGetListByQueryE, ReturnCodeE pReturnCodeE) {
        List<MeterReadE> readEList = null;
        if (pGetListByQueryE.OrderStr == null || pGetListByQueryE.OrderStr.isEmpty()) {
            pGetListByQueryE.OrderStr = " a.ID ";
        }

        String sql = "select a.* from " + getTableName() + " a  where 1=1 %s order by %s limit %s offset %s";

        // The offset is PageSize times PageIndex, so PageIndex is zero-based. For example,
        // PageSize 20 and PageIndex 2 give limit 20 offset 40, which are rows 41 to 60.
        sql = String.format(sql, pGetListByQueryE.Condition, pGetListByQueryE.OrderStr, pGetListByQueryE.PageSize, pGetListByQueryE.PageSize * pGetListByQueryE.PageIndex);
        Cursor collectCursor = rawQuery(sql, pReturnCodeE);
        // On failure the result is null rather than an empty list, so callers must check for null.
        if (pReturnCodeE.Code > 0 && collectCursor != null) readEList = ConvertHelper.cursor2VOList(collectCursor, MeterReadE.class);
        return readEList;
    }

    /**
     * 清空指定抄表资料的文件信息
     */
    public void clearFileId(long readId) {
        // The reset is limited to the current precinct, so an ID belonging to another precinct is
        // left untouched.
        String sql = "update " + getTableName() + " set FileID = 0 , FileCount = 0 where ID = " + readId + " and PrecinctID = " +
                LocalStoreSingleton.getInstance().getPrecinctID();
        db.execSQL(sql);
    }

    /**
     * 清空当前项目所有抄表资料
     */
    public void deleteMeter() {
        // Only rows of the current precinct in the selected table are removed.
        String sql = "delete from " + getTableName() + " where PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID();
        db.execSQL(sql);
    }

    /**
     * 批量插入
     *
     * @return
     */
    public ReturnCodeE saveMeter(List<MeterReadE> meterReadEList, ReturnCodeE pReturnCodeE) {
        // The incoming pReturnCodeE is replaced rather than filled in, so the caller sees the
        // outcome only through the return value.
        pReturnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            for (MeterReadE meterReadE : meterReadEList) {
                // Each entity is changed in place before insertion: dates are reformatted, the
                // precinct is stamped, and IsUpload is set to 1.
                meterReadE.CurrentReadDate = DataUtils.getDateTimeFormatShort(meterReadE.CurrentReadDate);
                meterReadE.LastReadDate = DataUtils.getDateTimeFormatShort(meterReadE.LastReadDate);
                meterReadE.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
                meterReadE.IsUpload = 1;
                ContentValues cv = Utils.Reflect(meterReadE);
                db.insert(getTableName(), null, cv);
            }
            // setTransactionSuccessful is reached only if every row went through. An exception
            // skips it, and endTransaction in finally then rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            pReturnCodeE.Code = -100;
            pReturnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            pReturnCodeE.Code = -100;
            pReturnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return pReturnCodeE;
    }

    /**
     * 直接更新
     *
     * @param pMeterReadE
     * @param pIsUpload
     * @param pReturnCodeE
     * @return
     */
    public ReturnCodeE updateMeter(MeterReadE pMeterReadE, int pIsUpload, ReturnCodeE pReturnCodeE) {
        pReturnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            // pIsUpload overwrites the entity's own flag before conversion. The row is matched by
            // ID alone, not by precinct.
            pMeterReadE.IsUpload = pIsUpload;
            ContentValues cv = Utils.Reflect(pMeterReadE);
            String[] value = new String[]{String.valueOf(pMeterReadE.ID)};
            db.update(getTableName(), cv, "ID=?", value);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            pReturnCodeE.Code = -100;
            pReturnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            pReturnCodeE.Code = -100;
            pReturnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return pReturnCodeE;
    }

    /**
     * Builds a comma-separated ID list and marks those rows as uploaded in one statement. For
     * example, IDs 3, 5 and 7 become "in(3,5,7)", while an empty list yields "in()".
     */
    public ReturnCodeE Callback_Upload(List<MeterReadE> meterReadEList) {
        ReturnCodeE ret = null;

        String sIDs = "";
        for (MeterReadE meterReadE : meterReadEList) {
            // The first ID is appended without a comma, and each later ID is prefixed with one.
            sIDs += sIDs.length() > 0 ? "," + meterReadE.ID : meterReadE.ID;
        }
        ret = exeSQL("Update " + getTableName() + " set IsUpload=1 where ID in(" + sIDs + ")");

        return ret;
    }

}
