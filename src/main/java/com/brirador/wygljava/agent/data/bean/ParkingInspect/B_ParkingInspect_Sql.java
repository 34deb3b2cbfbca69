/*
 * Keeps downloaded parking-inspection plans and their detail items in a local SQLite database
 * whose schema comes from a bundled SQL script. Downloaded plans are saved with their items, read
 * back in pages for display or upload, edited in place, flagged as uploaded after the server
 * accepts them, and cleared per precinct. Plans and items are linked through the item's
 * ParkingInspectPlanID column. Every method works on the one writable handle opened in the
 * constructor. Most methods report their outcome in the ReturnCodeE they return rather than in the
 * one passed in.
 */
package com.brirador.wygljava.agent.data.bean.ParkingInspect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectE_Upload;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE_Upload;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位稽查 本地库类
 */
public class B_ParkingInspect_Sql extends DatabaseHelperBase
{
    /**
     * The database file name is looked up under the key "parking_inspect" in the app's table of
     * SQLite names.
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("parking_inspect");
    private static final int version = 1;

    private final String WYGL_PARKING_INSPECT = "Wygl_Parking_Inspect";
    private final String WYGL_PARKING_INSPECT_ITEM = "Wygl_Parking_Inspect_Item";

    private SQLiteDatabase db = null;
    private Context CONTEXT = null;

    /**
     * CONTEXT is assigned before getWritableDatabase is called, because creating the database may
     * run onCreate, which needs CONTEXT to show a Toast.
     */
    public B_ParkingInspect_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        db = super.getWritableDatabase();
    }

    /**
     * This constructor sets neither db nor CONTEXT.
     */
    public B_ParkingInspect_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 删除当前小区的车位稽查及其明细
     */
    public ReturnCodeE deleteParkingInspect(ReturnCodeE result) {
        // The caller's result object is replaced, so callers must use the returned value.
        result = new ReturnCodeE();

        try {
            db.beginTransaction();

            // Only plans stamped with the current precinct are selected, matching the PrecinctID
            // that saveParkingInspect writes.
            String sql = "select ID from "+WYGL_PARKING_INSPECT+" where PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID();
            Cursor cursor = rawQuery(sql,result);
            String inspectPlanID = "";
            if (result.Code > 0 && cursor != null) {
                while (cursor.moveToNext()) {
                    // Each ID is prefixed with a comma. IDs 3 and 7 give ",3,7", and the next line
                    // drops the leading comma to give "3,7".
                    inspectPlanID = inspectPlanID + "," + cursor.getInt(cursor.getColumnIndex("ID"));
                }
                inspectPlanID = inspectPlanID.substring(inspectPlanID.length() > 0 ? 1 : 0, inspectPlanID.length());
            }

            // Plans and their items are deleted in the same transaction, so a failure in either
            // delete leaves both tables unchanged.
            sql = "delete from "+WYGL_PARKING_INSPECT+" where ID in ("+inspectPlanID+")";
            db.execSQL(sql);

            sql = "delete from "+WYGL_PARKING_INSPECT_ITEM+" where ParkingInspectPlanID in (" + inspectPlanID + ")";
            db.execSQL(sql);

            db.setTransactionSuccessful();

        } catch (IllegalArgumentException e) {
            result.Code = -100;
            result.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            result.Code = -100;
            result.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            // If the transaction was not marked successful, ending it here rolls back both
            // deletes.
            db.endTransaction();
        }

        return result;
    }

    /**
     * 获取车位稽查总数
     */
    public int getParkingCountByQuery(GetListByQueryE parameter, ReturnCodeE result) {
        // A missing sort order defaults to rowID. The method fills this default into the caller's
        // parameter object.
        if (parameter.OrderStr == null || parameter.OrderStr.isEmpty()) {
            parameter.OrderStr = " a.rowID ";
        }

        int count = 0;
        // The count query applies no limit or offset, so it always returns the single count row.
        String sql = String.format("select count(*) from "+WYGL_PARKING_INSPECT+" a where 1=1 %s order by %s", parameter.Condition,
                parameter.OrderStr, parameter.PageSize, parameter.PageSize * parameter.PageIndex);
        Cursor cursor = rawQuery(sql, result);
        if (result.Code > 0 && cursor != null) {
            // 获取数据
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * 本地查询车位稽查(用于下载)
     */
    public List<ParkingInspectE> GetByQuery(GetListByQueryE parameter, ReturnCodeE result) {
        if (parameter.OrderStr == null || parameter.OrderStr.isEmpty()) {
            parameter.OrderStr = " a.ID ";
        }
        List<ParkingInspectE> list = null;

        // The offset is PageSize × PageIndex with a zero-based PageIndex. PageSize 20 and
        // PageIndex 2 give "limit 20 offset 40".
        String sql = String.format("select a.* from "+WYGL_PARKING_INSPECT+" a  where 1=1 %s order by %s limit %s offset %s", parameter.Condition,
                parameter.OrderStr, parameter.PageSize, parameter.PageSize * parameter.PageIndex);
        Cursor cursor = rawQuery(sql, result);
        if (result.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, ParkingInspectE.class);
        }
        // An empty list is returned rather than null, both when the query fails and when the
        // conversion returns null.
        if (list == null) {
            list = new ArrayList<ParkingInspectE>();
        }

        return list;
    }

    /**
     * 本地查询车位稽查（用于上传)
     */
    public List<ParkingInspectE_Upload> GetByQuery_Upload(GetListByQueryE parameter, ReturnCodeE result) {
        if (parameter.OrderStr == null || parameter.OrderStr.isEmpty()) {
            parameter.OrderStr = " a.ID ";
        }
        List<ParkingInspectE_Upload> list = null;

        // Runs the same plan query as GetByQuery but maps the rows to the upload entity type.
        String sql = String.format("select a.* from "+WYGL_PARKING_INSPECT+" a  where 1=1 %s order by %s limit %s offset %s", parameter.Condition,
                parameter.OrderStr, parameter.PageSize, parameter.PageSize * parameter.PageIndex);
        Cursor cursor = rawQuery(sql, result);
        if (result.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, ParkingInspectE_Upload.class);
        }
        if (list == null) {
            list = new ArrayList<ParkingInspectE_Upload>();
        }

        return list;
    }

    /**
     * 查询车位稽查明细(用于下载)
     */
    public List<ParkingInspectItemE> GetByQueryItem(GetListByQueryE parameter, ReturnCodeE result) {
        if (parameter.OrderStr == null || parameter.OrderStr.isEmpty()) {
            parameter.OrderStr = " a.ID ";
        }

        // Starts as an empty list, which the converted rows replace only when the query succeeds.
        List<ParkingInspectItemE> list = new ArrayList<ParkingInspectItemE>();

        String sql = String.format("select a.* from "+WYGL_PARKING_INSPECT_ITEM+" a   where 1=1 %s order by %s limit %s offset %s", parameter.Condition,
                parameter.OrderStr, parameter.PageSize, parameter.PageSize * parameter.PageIndex);
        Cursor cursor = rawQuery(sql, result);
        if (result.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, ParkingInspectItemE.class);
        }

        if (list == null) {
            list = new ArrayList<ParkingInspectItemE>();
        }

        return list;
    }

    /**
     * 查询车位稽查明细（用于上传)
     */
    public List<ParkingInspectItemE_Upload> GetByQueryItem_Upload(GetListByQueryE parameter, ReturnCodeE result) {
        if (parameter.OrderStr == null || parameter.OrderStr.isEmpty()) {
            parameter.OrderStr = " a.ID ";
        }

        // Runs the same item query as GetByQueryItem but maps the rows to the upload item type.
        List<ParkingInspectItemE_Upload> list = new ArrayList<ParkingInspectItemE_Upload>();

        String sql = String.format("select a.* from "+WYGL_PARKING_INSPECT_ITEM+" a   where 1=1 %s order by %s limit %s offset %s", parameter.Condition,
                parameter.OrderStr, parameter.PageSize, parameter.PageSize * parameter.PageIndex);
        Cursor cursor = rawQuery(sql, result);
        if (result.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, ParkingInspectItemE_Upload.class);
        }

        if (list == null) {
            list = new ArrayList<ParkingInspectItemE_Upload>();
        }

        return list;
    }

    /**
     * 保存车位稽查
     *
     * @param list   车位稽查list
     */
    public ReturnCodeE saveParkingInspect(List<ParkingInspectE> list, ReturnCodeE result) {
        // Starts with code 100. It stays 100 unless an exception is caught below.
        result = new ReturnCodeE(100);

        try {
            db.beginTransaction();

            for (ParkingInspectE entity : list) {
                // Normalises the start and end times to the standard date-time format before they
                // are stored.
                entity.OpStartTime = DataUtils.getDateTimeFormatNormal(entity.OpStartTime);
                entity.OpEndTime = DataUtils.getDateTimeFormatNormal(entity.OpEndTime);
                // Stamps the current precinct so that deleteParkingInspect can later find these
                // rows.
                entity.PrecinctID = LocalStoreSingleton.getInstance().getPrecinctID();
                // Records that arrive from the server are marked as uploaded, and so are their
                // items.
                entity.IsUpload = 1;
                ContentValues cv = Utils.Reflect(entity);

                db.insert(WYGL_PARKING_INSPECT, null, cv);
                // Each plan's ItemList is inserted right after the plan, inside the same
                // transaction.
                for (ParkingInspectItemE item : entity.ItemList) {
                    item.IsUpload = 1;
                    ContentValues _cv_item = Utils.Reflect(item);
                    db.insert(WYGL_PARKING_INSPECT_ITEM, null, _cv_item);
                }

            }

            db.setTransactionSuccessful();
            // On success the transaction is ended here. The inTransaction check in finally then
            // stops a second endTransaction. When an exception is thrown, finally ends the
            // transaction without the success mark, which rolls back every insert.
            db.endTransaction();

        } catch (IllegalArgumentException ex) {
            result.Code = -100;
            result.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            result.Code = -100;
            result.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return result;
    }

    /***
     * 更新车位稽查
     */
    public ReturnCodeE updateParkingInspect(ParkingInspectE entity, List<ParkingInspectItemE> list, int isUpload, ReturnCodeE result) {
        result = new ReturnCodeE(100);
        try {
            db.beginTransaction();

            // The caller's isUpload value is written to the plan and to every item in the list.
            entity.IsUpload = isUpload;
            ContentValues cv = Utils.Reflect(entity);
            String[] where_inspect = new String[]{String.valueOf(entity.ID)};
            // Rows are matched only by ID. An entity or item whose ID has no row is left as it is,
            // and no error is reported.
            db.update(WYGL_PARKING_INSPECT, cv, "ID=?", where_inspect);

            for (ParkingInspectItemE item : list) {
                item.IsUpload = isUpload;
                ContentValues cv_inspect_item = Utils.Reflect(item);
                String[] where_inspect_item = new String[]{String.valueOf(item.ID)};
                db.update(WYGL_PARKING_INSPECT_ITEM, cv_inspect_item, "ID=?", where_inspect_item);
            }

            db.setTransactionSuccessful();

        } catch (IllegalArgumentException ex) {
            result.Code = -100;
            result.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            result.Code = -100;
            result.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * 修改车位稽查子表附件数
     */
    public ReturnCodeE updateParkingInspectItemFileCount(long itemId, int fileCount, ReturnCodeE result)
    {
        // Runs outside any transaction. The returned code is always 100, whatever the update
        // affected.
        result = new ReturnCodeE(100);

        ContentValues values = new ContentValues();
        values.put("FileCount", fileCount);
        String[] where = new String[]{String.valueOf(itemId)};

        db.update(WYGL_PARKING_INSPECT_ITEM, values, "ID=?", where);

        return result;
    }

    /**
     * 上传成功后将车位稽查及明细标记为已上传
     */
    public ReturnCodeE Callback_Upload(List< ParkingInspectE_Upload> list) {
        String planid = "";
        for(ParkingInspectE_Upload entity : list){
            // Builds a comma-separated ID list. IDs 5 and 9 give "5,9".
            planid+=(planid.length() > 0 ? "," : "")+entity.ID;
        }
        // The outcome of this plan update is not returned. Only the outcome of the item update
        // reaches the caller.
        exeSQL("Update "+WYGL_PARKING_INSPECT+" set IsUpload=1 where ID in("+planid+")");
        // Items are matched on the ParkingInspectPlanID column, as used in deleteParkingInspect.
        return exeSQL("Update "+WYGL_PARKING_INSPECT_ITEM+" set IsUpLoad=1 where ParkingInspectPlanID in("+planid+")");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        ReturnCodeE result;
        // The schema script is split on ';' and each piece runs as a separate statement, so a ';'
        // inside a literal in the script would break a statement apart.
        String sql = getFromAssets("parking_inspect.sql");
        result = exeSQL(db, sql.split(";"));
        // A code of zero or less means the script failed. The summary is shown to the user, and
        // the method does not throw.
        if (result.Code <= 0) {
            Toast.makeText(CONTEXT, result.Summary, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Performs no migration. The schema comes only from onCreate's script.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
