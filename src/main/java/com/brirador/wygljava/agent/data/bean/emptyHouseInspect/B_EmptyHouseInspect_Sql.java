/*
 * Keeps vacant-house inspection plans and their item rows in a local SQLite database built from
 * the emptyhouse_inspect.sql asset. The main constructor opens the writable database at once,
 * which runs onCreate the first time, and the other methods work through the shared db field. Save
 * and update calls write a plan row to Wygl_EmptyHouse_Inspect and its items to
 * Wygl_EmptyHouse_Inspect_Item inside one transaction. The query methods page through either table
 * using condition and order text supplied by the caller. IsUpload is set to 1 on save and in the
 * upload callback, and to the caller's value on update.
 */
package com.brirador.wygljava.agent.data.bean.emptyHouseInspect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.emptyHouseInspect.EmptyHouseInspectE;
import com.brirador.wygljava.agent.data.entity.emptyHouseInspect.EmptyHouseInspectItemE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_EmptyHouseInspect_Sql extends DatabaseHelperBase {

    private static final int version = 1;
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("emptyhouse_inspect");
    SQLiteDatabase db = null;
    Context CONTEXT;

    public B_EmptyHouseInspect_Sql(Context context) {
        super(context, DB_NAME, null, version);
        // CONTEXT must be set before getWritableDatabase, because that call can run onCreate, and
        // onCreate needs the context to show its Toast.
        CONTEXT = context;
        db = super.getWritableDatabase();
    }

    /**
     * Does not open the database or keep the context, so db and CONTEXT stay null. The methods
     * here that use db need the first constructor.
     */
    public B_EmptyHouseInspect_Sql(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String strSQL = getFromAssets("emptyhouse_inspect.sql");
        // Splitting on every semicolon means statements in the asset script must not contain a
        // semicolon inside a string literal.
        String[] arrSQL = strSQL.split(";");
        ReturnCodeE returnCode = exeSQL(db, arrSQL);
        if (returnCode.Code <= 0) {
            Toast.makeText(CONTEXT, returnCode.Summary,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除空置房巡视信息
     */
    public ReturnCodeE deleteEmptyHouseInspect(ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE();
        try {
            db.beginTransaction();
            // 查询当前项目的巡视ID
            Cursor cursor = rawQuery("select ID from Wygl_EmptyHouse_Inspect where PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID(), returnCodeE);
            String inspectIds = "";
            if (returnCodeE.Code > 0 && cursor != null) {
                while (cursor.moveToNext()) {
                    inspectIds += "," + cursor.getInt(cursor.getColumnIndex("ID"));
                }
                // Drops the leading comma. For IDs 3 and 7 the loop builds ",3,7", and this step
                // gives "3,7". With no rows the string stays empty.
                inspectIds = inspectIds.substring(inspectIds.length() > 0 ? 1 : 0, inspectIds.length());

            }
            // 删除空置房巡视信息
            String sql = "delete from Wygl_EmptyHouse_Inspect where ID in (" + inspectIds + ")";
            db.execSQL(sql);
            // 删除明细
            sql = "delete from Wygl_EmptyHouse_Inspect_Item where EmptyHouseInspectPlanID in (" + inspectIds + ")";
            db.execSQL(sql);
            db.setTransactionSuccessful();
            // endTransaction runs in the finally block, on success and after an exception.
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back both deletes
            // together.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return returnCodeE;
    }

    /**
     * 获取根据列表数据数量
     */
    public int getEmptyHouseCountByQuery(GetListByQueryE query, ReturnCodeE returnCode) {
        // The default order is written back into the caller's query object, so later calls with
        // the same object reuse it.
        if (query.OrderStr == null || query.OrderStr.isEmpty()) {
            query.OrderStr = " a.ID ";
        }

        int pageSize = query.PageSize;
        // This is the row offset, not a page number. PageSize 20 with PageIndex 2 gives limit 20
        // offset 40.
        int pageIndex = query.PageSize * query.PageIndex;

        // Condition is inserted as raw SQL after "where 1=1", so it must begin with a connective
        // such as "and".
        String sql = String.format("select count(*) from Wygl_EmptyHouse_Inspect a where 1=1 %s order by %s limit %s offset %s", query.Condition,
                query.OrderStr, pageSize, pageIndex);
        Cursor cursor = rawQuery(sql, returnCode);
        int count = 0;
        // Returns 0 when the query fails or gives no row.
        if (returnCode.Code > 0 && cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 获取根据列表数据
     */
    public List<EmptyHouseInspectE> GetByQuery(GetListByQueryE query, ReturnCodeE returnCode) {
        if (query.OrderStr == null || query.OrderStr.isEmpty()) {
            query.OrderStr = " a.ID ";
        }
        String sql = String.format("select a.* from Wygl_EmptyHouse_Inspect a  where 1=1 %s order by %s limit %s offset %s", query.Condition,
                query.OrderStr, query.PageSize, query.PageSize * query.PageIndex);
        List<EmptyHouseInspectE> list = null;
        Cursor cursor = rawQuery(sql, returnCode);
        if (returnCode.Code > 0 && cursor != null) {
            // Maps each cursor row onto an EmptyHouseInspectE by column name through
            // ConvertHelper.
            list = ConvertHelper.cursor2VOList(cursor, EmptyHouseInspectE.class);
        }
        // Callers always get a list, which is empty on failure. The error is reported through
        // returnCode.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取根据列表数据
     */
    public List<EmptyHouseInspectItemE> GetByQueryItem(GetListByQueryE query, ReturnCodeE returnCode) {
        if (query.OrderStr == null || query.OrderStr.isEmpty()) {
            query.OrderStr = " a.ID ";
        }
        // Same paging and condition rules as GetByQuery, applied to the item table.
        String sql = String.format("select a.* from Wygl_EmptyHouse_Inspect_Item a   where 1=1 %s order by %s limit %s offset %s", query.Condition,
                query.OrderStr, query.PageSize, query.PageSize * query.PageIndex);
        List<EmptyHouseInspectItemE> list = null;
        Cursor cursor = rawQuery(sql, returnCode);
        if (returnCode.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, EmptyHouseInspectItemE.class);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 保存空置房巡视信息
     */
    public ReturnCodeE saveEmptyHouseInspect(List<EmptyHouseInspectE> list, ReturnCodeE returnCode) {
        // Code 100 is returned unless an exception is caught.
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            ContentValues contentValues;
            for (EmptyHouseInspectE emptyHouseInspect : list) {
                // Times are normalised and the current precinct is stamped on each plan before
                // reflection copies its fields into ContentValues, so the stored row carries these
                // values. The caller's objects are changed as well.
                emptyHouseInspect.OpStartTime = DataUtils.getDateTimeFormatNormal(emptyHouseInspect.OpStartTime);
                emptyHouseInspect.OpEndTime = DataUtils.getDateTimeFormatNormal(emptyHouseInspect.OpEndTime);
                emptyHouseInspect.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
                emptyHouseInspect.IsUpload = 1;
                contentValues = Utils.Reflect(emptyHouseInspect);
                db.insert("Wygl_EmptyHouse_Inspect", null, contentValues);

                // 添加明细
                for (EmptyHouseInspectItemE item : emptyHouseInspect.ItemList) {
                    item.IsUpload = 1;
                    contentValues = Utils.Reflect(item);
                    db.insert("Wygl_EmptyHouse_Inspect_Item", null,
                            contentValues);
                }
            }
            db.setTransactionSuccessful();
            // endTransaction runs in the finally block, so a failure also ends the transaction.
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return returnCodeE;
    }

    /**
     * 更新空置房巡视信息
     */
    public ReturnCodeE updateEmptyHouseInspect(EmptyHouseInspectE emptyHouseInspect, List<EmptyHouseInspectItemE> items, int IsUpload,
                                               ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            ContentValues cv;
            // One IsUpload value is applied to the plan and to each given item. Rows are matched
            // by their ID fields, and all updates commit or roll back together.
            emptyHouseInspect.IsUpload = IsUpload;
            cv = Utils.Reflect(emptyHouseInspect);
            String[] args = {String.valueOf(emptyHouseInspect.ID)};
            db.update("Wygl_EmptyHouse_Inspect", cv, "ID=?", args);

            for (EmptyHouseInspectItemE detail : items) {
                detail.IsUpload = IsUpload;
                cv = Utils.Reflect(detail);
                args = new String[]{String.valueOf(detail.ID)};
                db.update("Wygl_EmptyHouse_Inspect_Item", cv, "ID=?", args);
            }
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return returnCodeE;
    }

    /**
     * 更新空置房巡视图片数量
     */
    public ReturnCodeE updateEmptyHouseInspectItemFileCount(int itemId, int fileCount, ReturnCodeE returnCode) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        ContentValues cv = new ContentValues();
        cv.put("FileCount", fileCount);
        String[] args = {String.valueOf(itemId)};
        // Runs outside a transaction and returns Code 100 however many rows the update matched.
        db.update("Wygl_EmptyHouse_Inspect_Item", cv, "ID=?", args);
        return returnCodeE;
    }

    /**
     * 上传空置房巡视单回调
     */
    public ReturnCodeE Callback_Upload(List<EmptyHouseInspectE> list) {
        String inspectIds = "";
        for (EmptyHouseInspectE emptyHouseInspect : list) {
            // Joins the plan IDs with commas, for example 5 and 9 become "5,9".
            inspectIds += inspectIds.length() > 0 ? "," : "";
            inspectIds += emptyHouseInspect.ID;
        }

        String sql;
        sql = "Update Wygl_EmptyHouse_Inspect set IsUpload=1 where ID in(" + inspectIds + ")";
        // The result of the plan update is discarded. Only the item update's return code reaches
        // the caller.
        exeSQL(sql);

        sql = "Update Wygl_EmptyHouse_Inspect_Item set IsUpLoad=1 where EmptyHouseInspectPlanID in(" + inspectIds + ")";
        return exeSQL(sql);
    }
}
