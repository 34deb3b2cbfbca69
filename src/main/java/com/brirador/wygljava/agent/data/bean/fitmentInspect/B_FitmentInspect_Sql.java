/*
 * Keeps a local SQLite store of fitment inspection plans in Wygl_Fitment_Inspect and their check
 * items in Wygl_Fitment_Inspect_Item, linked by the item's FitmentInspectPlanID. Construction
 * opens one writable database that the delete, save and update methods share, while reads go
 * through the base class's rawQuery with a ReturnCodeE that reports success. Paged reads append
 * the caller's condition after "where 1=1" and turn page index and size into limit and offset.
 * Saves, updates and the clear-out run inside transactions, and any failure is reported in the
 * returned ReturnCodeE as Code -100 instead of being thrown.
 */
package com.brirador.wygljava.agent.data.bean.fitmentInspect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectItemE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_FitmentInspect_Sql extends DatabaseHelperBase {

    private static final int version = 1;

    /**
     * Opened once by the single-argument constructor and used for every transactional write below.
     */
    SQLiteDatabase db = null;
    Context CONTEXT = null;

    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("fitment_inspect");

    /**
     * Leaves db and CONTEXT unset, so the methods that write through db depend on the
     * single-argument constructor.
     */
    public B_FitmentInspect_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public B_FitmentInspect_Sql(Context context) {
        super(context, DB_NAME, null, version);
        // CONTEXT must be set before getWritableDatabase, because opening a new database can run
        // onCreate, which uses CONTEXT to show its error Toast.
        CONTEXT = context;
        db = super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = getFromAssets("fitment_inspect.sql");

        // The assets script is cut into statements at every ";", so no single statement in it may
        // itself contain a semicolon.
        String[] sqlArray = sql.split(";");
        ReturnCodeE ret = this.exeSQL(sqLiteDatabase, sqlArray);
        // A Code of zero or below from exeSQL marks a failed script and is shown to the user
        // instead of being thrown.
        if (ret.Code <= 0) {
            Toast.makeText(CONTEXT, ret.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Removes every stored plan together with its items, using the IDs that are in the plan table
     * when the call starts.
     */
    public ReturnCodeE deleteFitmentInspect(ReturnCodeE retCode) {
        Cursor cursor;

        // The passed retCode is replaced by a new object, so callers see the outcome only through
        // the returned value.
        retCode = new ReturnCodeE();

        try {
            db.beginTransaction();


            cursor = this.rawQuery("select ID from Wygl_Fitment_Inspect", retCode);
            StringBuilder planIDString = new StringBuilder();
            if (retCode.Code > 0 && cursor != null) {
                while (cursor.moveToNext()) {
                    planIDString.append(",").append(cursor.getInt(cursor.getColumnIndex("ID")));
                }
                // Drops the leading comma, so for IDs 3 and 7 the text ",3,7" becomes "3,7"; when
                // it is empty, the substring starts at 0.
                planIDString = new StringBuilder(planIDString.substring(planIDString.length() > 0 ? 1 : 0, planIDString.length()));
            }
            String sql = "delete from Wygl_Fitment_Inspect where ID in (" + planIDString + ")";
            db.execSQL(sql);

            // Items are matched on their plan ID, so this step removes the children of the plans
            // deleted just before.
            sql = "delete from Wygl_Fitment_Inspect_Item where FitmentInspectPlanID in (" + planIDString + ")";
            db.execSQL(sql);

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (IllegalArgumentException ex) {
            retCode.Code = -100;
            retCode.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            retCode.Code = -100;
            retCode.Summary = ex.getMessage() + ex.getStackTrace();
        }

        return retCode;
    }

    /**
     * 根据条件查看记录条数
     */
    public int getFitmentCountByQuery(GetListByQueryE pageInfo, ReturnCodeE retCode) {
        if (pageInfo.OrderStr == null || pageInfo.OrderStr.isEmpty()) {
            pageInfo.OrderStr = " a.ID ";
        }
        // The count query carries no limit or offset, so its single count row is always returned.
        String sql = String.format("select count(*) from Wygl_Fitment_Inspect a where 1=1 %s", pageInfo.Condition);

        Cursor cursor = this.rawQuery(sql, retCode);

        int count = 0;

        if (retCode.Code > 0 && cursor != null) {
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    /**
     * 根据条件获取记录
     */
    public List<FitmentInspectE> GetByQuery(GetListByQueryE pageInfo, ReturnCodeE retCode) {
        if (pageInfo.OrderStr == null || pageInfo.OrderStr.isEmpty()) {
            pageInfo.OrderStr = " a.ID ";
        }

        // The offset is PageSize times a zero-based PageIndex; with PageSize 20 and PageIndex 2
        // the query skips 40 rows and returns rows 41 to 60.
        String sql = String.format("select a.* from Wygl_Fitment_Inspect a  where 1=1 %s order by %s limit %s offset %s", pageInfo.Condition, pageInfo.OrderStr, pageInfo.PageSize, pageInfo.PageSize * pageInfo.PageIndex);

        Cursor cursor = this.rawQuery(sql, retCode);

        List<FitmentInspectE> list = null;

        if (retCode.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, FitmentInspectE.class);
        }

        // A failed query still yields an empty list, never null, so callers can iterate without
        // checking.
        return list != null ? list : new ArrayList<FitmentInspectE>();
    }


    public List<FitmentInspectItemE> GetByQueryItem(GetListByQueryE pageInfo, ReturnCodeE retCode) {
        if (pageInfo.OrderStr == null || pageInfo.OrderStr.isEmpty()) {
            pageInfo.OrderStr = " a.ID ";
        }

        String sql = String.format("select a.* from Wygl_Fitment_Inspect_Item a   where 1=1 %s order by %s limit %s offset %s", pageInfo.Condition, pageInfo.OrderStr, pageInfo.PageSize, pageInfo.PageSize * pageInfo.PageIndex);

        Cursor cursor = this.rawQuery(sql, retCode);

        List<FitmentInspectItemE> list = null;

        if (retCode.Code > 0 && cursor != null) {
            list = ConvertHelper.cursor2VOList(cursor, FitmentInspectItemE.class);
        }

        return list != null ? list : new ArrayList<FitmentInspectItemE>();
    }

    public List<String> GetItemName(GetListByQueryE pageInfo, ReturnCodeE retCode) {
        if (pageInfo.OrderStr == null || pageInfo.OrderStr.isEmpty()) {
            pageInfo.OrderStr = " a.ID ";
        }
        // distinct is applied before limit and offset, so paging counts unique item names rather
        // than item rows.
        String sql = String.format("select distinct a.ItemName from Wygl_Fitment_Inspect_Item a   where 1=1 %s order by %s limit %s offset %s", pageInfo.Condition, pageInfo.OrderStr, pageInfo.PageSize, pageInfo.PageSize * pageInfo.PageIndex);

        Cursor cursor = this.rawQuery(sql, retCode);

        List<String> list = new ArrayList<String>();

        if (retCode.Code > 0 && cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("ItemName")));
            }
            cursor.close();
        }
        return list;
    }

    public ReturnCodeE saveFitmentInspect(List<FitmentInspectE> fitmentList, ReturnCodeE retCode) {
        // Starts as Code 100 and keeps it unless an exception is caught below.
        retCode = new ReturnCodeE(100);

        try {
            db.beginTransaction();

            for (FitmentInspectE fitment : fitmentList) {
                fitment.OpStartTime = DataUtils.getDateTimeFormatNormal(fitment.OpStartTime);
                fitment.OpEndTime = DataUtils.getDateTimeFormatNormal(fitment.OpEndTime);

                // Every saved plan is stamped with the precinct IDs of the current local session
                // and marked as uploaded, overriding whatever came in.
                fitment.ResPrecinctIDs = LocalStoreSingleton.getInstance().getResPrecinctIDs();
                fitment.IsUpload = 1;
                ContentValues cv = Utils.Reflect(fitment);
                db.insert("Wygl_Fitment_Inspect", null, cv);

                // Each plan's ItemList is inserted under the same transaction, so a failure on any
                // item rolls back the whole batch of plans.
                for (FitmentInspectItemE item : fitment.ItemList) {
                    item.ReworkLimit = DataUtils.getDateTimeFormatShort(item.ReworkLimit);

                    item.IsUpload = 1;
                    cv = Utils.Reflect(item);
                    db.insert("Wygl_Fitment_Inspect_Item", null, cv);
                }
            }


            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            retCode.Code = -100;
            retCode.Summary = ex.getMessage() + ex.getStackTrace();

        } catch (Exception ex) {
            retCode.Code = -100;
            retCode.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            // Ending without setTransactionSuccessful rolls back every insert made in this call.
            db.endTransaction();
        }

        return retCode;
    }

    public ReturnCodeE updateFitmentInspect(FitmentInspectE fitment, List<FitmentInspectItemE> itemList, ReturnCodeE retCode) {
        retCode = new ReturnCodeE(100);

        try {
            db.beginTransaction();
            ContentValues cv = Utils.Reflect(fitment);
            String whereClause = "ID=?";
            // Rows are matched by ID and every field reflected from the object is written, so
            // fields left unset on the object are written as they are.
            String[] whereArgs = {String.valueOf(fitment.ID)};
            db.update("Wygl_Fitment_Inspect", cv, whereClause, whereArgs);
            for (FitmentInspectItemE item : itemList) {
                cv = Utils.Reflect(item);
                whereClause = "ID=?";
                whereArgs = new String[]{String.valueOf(item.ID)};
                db.update("Wygl_Fitment_Inspect_Item", cv, whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            retCode.Code = -100;
            retCode.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            retCode.Code = -100;
            retCode.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            // beginTransaction itself can throw, so the transaction is ended only when one is
            // actually open.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return retCode;
    }


    public ReturnCodeE updateFitmentInspectItemFileCount(int id, int count, ReturnCodeE retCode) {
        retCode = new ReturnCodeE(100);

        ContentValues cv = new ContentValues();

        cv.put("FileCount", count);
        String whereClause = "ID=?";
        String[] whereArgs = {String.valueOf(id)};
        // Runs outside a transaction and returns Code 100 whether or not any row had that ID.
        db.update("Wygl_Fitment_Inspect_Item", cv, whereClause, whereArgs);

        return retCode;
    }

    public ReturnCodeE Callback_Upload(List<FitmentInspectE> inspectList) {

        String ids = "";

        for (FitmentInspectE e : inspectList) {
            // Builds a comma list of plan IDs, so plans 5 and 9 give "5,9".
            ids += (ids.length() > 0 ? "," : "") + e.ID;
        }
        this.exeSQL("Update Wygl_Fitment_Inspect set IsUpload=1 where ID in(" + ids + ")");
        // Only the result of the item update is returned; the result of the plan update above is
        // discarded.
        return this.exeSQL("Update Wygl_Fitment_Inspect_Item set IsUpLoad=1 where FitmentInspectPlanID in(" + ids + ")");
    }

    /**
     * 计划的总整改次数
     */
    public int getPlanTotalReorganizeCount(GetListByQueryE pageInfo, ReturnCodeE retCode) {
        if (pageInfo.OrderStr == null || pageInfo.OrderStr.isEmpty()) {
            pageInfo.OrderStr = " a.ID ";
        }
        // Sums ReorganizeCount over the items that match the condition; the order string set above
        // does not appear in this query.
        String sql = String.format("select SUM(a.ReorganizeCount) from Wygl_Fitment_Inspect_Item a   where 1=1 %s", pageInfo.Condition);

        Cursor cursor = this.rawQuery(sql, retCode);
        int count = 0;
        if (retCode.Code > 0 && cursor != null) {
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }
}
