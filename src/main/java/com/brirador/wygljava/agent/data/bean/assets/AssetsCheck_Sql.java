/*
 * Stores asset inspection plans (table Assets_Check) and their check items (table
 * Assets_Check_List_Item) in a local SQLite database. A shared instance from getInstance opens a
 * writable database once and keeps it in db; every write method uses db inside its own
 * transaction. Queries use the inherited rawQuery, treat rc.Code > 0 as success, and map the
 * cursor to entities with ConvertHelper. Write methods return a new ReturnCodeE and ignore the rc
 * argument. That result has Code -100 plus the exception message when an exception is caught.
 * Get_DownPlanDetailFromLocal wraps deletes, photo removal and inserts in one outer transaction,
 * so they commit together.
 */
package com.brirador.wygljava.agent.data.bean.assets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.assets.AssetsListDetailE;
import com.brirador.wygljava.agent.data.entity.assets.AssetsListE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class AssetsCheck_Sql extends DatabaseHelperBase {
    /**
     * The database file name is looked up in the shared Constants.ALL_Sqlite_DB map under the key
     * "asstes_check".
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("asstes_check");
    private static final int version = 1;
    /**
     * CONTEXT is set only by the single-argument constructor. It is used for the Toast in onCreate
     * and for creating B_Photo_Sql when photos are deleted.
     */
    Context CONTEXT;
    private static AssetsCheck_Sql mInstance = null;
    /**
     * db is opened only by the single-argument constructor. After the four-argument constructor it
     * stays null.
     */
    SQLiteDatabase db = null;

    /**
     * This constructor passes its arguments straight to the base helper and leaves CONTEXT and db
     * unset.
     */
    public AssetsCheck_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * CONTEXT is assigned before getWritableDatabase is called. Opening a database that does not
     * yet exist runs onCreate, and onCreate needs the context to show its error Toast.
     */
    public AssetsCheck_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        db = super.getWritableDatabase();
    }

    /**
     * Lazily creates one instance under the class lock. Only the context from the first call is
     * kept; contexts passed to later calls are ignored.
     */
    public static synchronized AssetsCheck_Sql getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsCheck_Sql(context);
        }
        return mInstance;
    }

    /**
     * Only drops the cached reference and does not close db. The next getInstance call builds a
     * new helper and opens the database again.
     */
    public static synchronized void destroyInstance() {
        mInstance = null;
    }


    /**
     * The body is empty, so raising the version number alters no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReturnCodeE rc;
        // The schema script is read from the asset file assets_check.sql and split on ';' into
        // separate statements, so no statement may contain a semicolon inside a string literal.
        rc = exeSQL(db, getFromAssets("assets_check.sql").split(";"));

        // A Code of zero or below means the script failed. The summary is shown to the user and
        // the method returns.
        if (rc.Code <= 0) {
            Toast.makeText(CONTEXT, rc.Summary, Toast.LENGTH_LONG).show();
            return;
        }
    }

    /****
     * 通过ID查询资产巡检计划
     * *******/
    public AssetsListE GetPlanByQueryID(int inventoryID, ReturnCodeE rc) {

        // %d formats the int ID as a plain number, e.g. 12 gives "where ID = 12".
        String sql = String.format("select * from Assets_Check where ID = %d", inventoryID);
        Cursor cursorList = rawQuery(sql, rc);
        List<AssetsListE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListE.class);
        }

        // Returns null when the query failed or found no row; otherwise it returns the first
        // matching plan.
        if (hx_b_assets_inventoryES == null || hx_b_assets_inventoryES.size() == 0)
            return null;
        return hx_b_assets_inventoryES.get(0);
    }


    /****
     * 查询本地资产巡检计划
     * *******/
    public List<AssetsListE> GetPlanLocal(int type, ReturnCodeE rc) {

        // Selects the plans whose Status equals type, e.g. type 2 gives "Status =2".
        String sql = "select * from Assets_Check where Status =" + type;
        Cursor cursorList = rawQuery(sql, rc);
        List<AssetsListE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListE.class);
        }

        // Never returns null: a failed query or a null cursor yields an empty list.
        if (hx_b_assets_inventoryES == null) {
            hx_b_assets_inventoryES = new ArrayList<>();
        }
        return hx_b_assets_inventoryES;
    }


   /*
    *修改资产巡检计划
    * */

    public ReturnCodeE updateHX_B_QualityCheck(AssetsListE hx_quality_checkE, ReturnCodeE rc) {
        // The result starts at Code 100. Update the row whose ID matches the entity's ID, using
        // the ContentValues built by Utils.Reflect. The number of rows updated is not checked, so
        // a missing ID still returns 100.
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            ContentValues values = Utils.Reflect(hx_quality_checkE);
            String[] whereArgs = new String[]{String.valueOf(hx_quality_checkE.ID)};
            db.update("Assets_Check", values, "ID=?", whereArgs);
            // The transaction is marked successful only after the update. If an exception skips
            // this line, endTransaction in the finally block rolls the change back.
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();

        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

   /*下载资产巡检计划到本地   */

    public ReturnCodeE Save_DownPlanFromLocal(AssetsListE assetsE, ReturnCodeE rc) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();

            ContentValues values = Utils.Reflect(assetsE);
            // The row id returned by insert is not checked, so Code 100 only means that no
            // exception was thrown.
            db.insert("Assets_Check", null, values);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /*下载资产巡检计划List到本地   */
    public List<AssetsListDetailE> Get_DownPlanDetailFromLocal(int hx_b_assetsID, List<AssetsListDetailE> listDetail, ReturnCodeE rc) {
        // Refreshes one plan's items. It deletes every item row with InventoryID equal to
        // hx_b_assetsID, then goes through listDetail in order. For each item it removes the
        // item's photos, inserts the item if no row with its ID exists, and otherwise keeps the
        // stored row. For example, items 3 and 4 for plan 7 are both gone after the delete, so
        // both are inserted and the list is [3,4]. If item 4 is stored under another plan, that
        // stored row is returned instead.
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        List<AssetsListDetailE> list = new ArrayList<>();
        try {
            db.beginTransaction();

            // Returning here still runs the finally block. endTransaction is called without
            // setTransactionSuccessful, so the outer transaction is rolled back.
            if (deletePlanByID(hx_b_assetsID, returnCodeE).Code == -100) {
                return new ArrayList<>();
            }
            for (AssetsListDetailE checkListE : listDetail) {
                deletePlanB_Photo(checkListE.ID, returnCodeE);
                AssetsListDetailE assetsListDetailE = GetPlanDetailSignalByQueryID(checkListE.ID, returnCodeE);
                if (assetsListDetailE == null) {
                    // Save_DownPlanDetailFromLocal opens a transaction nested inside this one. On
                    // Android, nested work commits only when the outermost transaction ends
                    // successfully. An item is added to the list only if its save reports Code
                    // 100.
                    if (Save_DownPlanDetailFromLocal(checkListE, returnCodeE).Code == 100) {
                        list.add(checkListE);
                    }

                } else {
                    list.add(assetsListDetailE);
                }
            }

            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
            // On any exception the list is emptied, so the caller never receives a partial result
            // from a rolled-back transaction.
            list.clear();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
            list.clear();

        } finally {
            db.endTransaction();
        }
        return list;
    }

    /*
        插入资产盘点数据
        参数说明：assetsE  资产盘点数据
             rc 错误信息
        返回值：Code 为 100 时成功
     */
    public ReturnCodeE Save_DownPlanDetailFromLocal(AssetsListDetailE assetsE, ReturnCodeE rc) {
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            ContentValues values = Utils.Reflect(assetsE);
            // Inserts the item into Assets_Check_List_Item. When called from
            // Get_DownPlanDetailFromLocal, this transaction is nested in the caller's.
            db.insert("Assets_Check_List_Item", null, values);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }


    /*通过指定计划ID查询所有盘点信息*/
    public List<AssetsListDetailE> GetPlanDetailByQueryID(int inventoryID, ReturnCodeE rc) {
        // -1 selects every item of the plan, with no filter on Result.
        return GetPlanDetailByQueryID(inventoryID, -1, rc);
    }

    /*通过指定计划ID查询盘点信息*/
    public List<AssetsListDetailE> GetPlanDetailByQueryID(int inventoryID, int type, ReturnCodeE rc) {

        //-1：全部
        String sql = "";
        // type chooses the filter: -1 means all items, 0 means Result = 0, and 1 means Result
        // other than 0. For example, type 1 with inventoryID 5 gives "InventoryID = 5 and Result
        // <>0".
        if (type == -1) {
            sql = "select * from Assets_Check_List_Item where InventoryID = " + inventoryID;
        }

        //0：Result 等于 0 的
        if (type == 0) {
            sql = String.format("select * from Assets_Check_List_Item where InventoryID = %d and Result =0", inventoryID);
        }

        //1：Result 不等于 0 的
        if (type == 1) {
            sql = String.format("select * from Assets_Check_List_Item where InventoryID = %d and Result <>0", inventoryID);
        }

        Cursor cursorList = rawQuery(sql, rc);
        List<AssetsListDetailE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListDetailE.class);
        }

        if (hx_b_assets_inventoryES == null) {
            hx_b_assets_inventoryES = new ArrayList<>();
        }
        return hx_b_assets_inventoryES;
    }

    public List<AssetsListDetailE> GetPlanNeedUpLoad(ReturnCodeE rc) {

        // Returns the items from every plan whose IsNeedUpLoad flag is 1. A failed query yields an
        // empty list.
        String sql = "select * from Assets_Check_List_Item Where IsNeedUpLoad = 1 ";
        Cursor cursorList = rawQuery(sql, rc);

        List<AssetsListDetailE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListDetailE.class);
        }

        if (hx_b_assets_inventoryES == null) {
            hx_b_assets_inventoryES = new ArrayList<>();
        }
        return hx_b_assets_inventoryES;
    }

    /**
     * Counts all item rows across every plan by loading them as entities. If the query fails, the
     * count is 0.
     */
    public int GetPlanLocNum(ReturnCodeE rc) {

        String sql = "select * from Assets_Check_List_Item";
        Cursor cursorList = rawQuery(sql, rc);

        List<AssetsListDetailE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListDetailE.class);
        }

        if (hx_b_assets_inventoryES == null) {
            return 0;
        } else {
            return hx_b_assets_inventoryES.size();
        }

    }

    //根据Assets_Check_List_Item中的 .ID 查询
    public AssetsListDetailE GetPlanDetailSignalByQueryID(int assertsitem, ReturnCodeE rc) {

        // Looks up one item by its primary ID. Returns null when the query fails or no row is
        // found.
        String sql = String.format("select * from Assets_Check_List_Item where ID = %d  ", assertsitem);
        Cursor cursorList = rawQuery(sql, rc);
        List<AssetsListDetailE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListDetailE.class);
        }
        if (hx_b_assets_inventoryES == null || hx_b_assets_inventoryES.size() == 0)
            return null;
        return hx_b_assets_inventoryES.get(0);
    }

    //根据Assets_Check_List_Item中的 .AssetsID 查询
    public AssetsListDetailE GetPlanDetailSignalByQueryAssetsID(int assetsID, ReturnCodeE rc) {
        // Matches on AssetsID, which several plans' rows may share. The query has no ORDER BY, so
        // which match comes first is not fixed.
        String sql = String.format("select * from Assets_Check_List_Item where AssetsID = %d  ", assetsID);
        Cursor cursorList = rawQuery(sql, rc);
        List<AssetsListDetailE> hx_b_assets_inventoryES = null;
        if (rc.Code > 0 && cursorList != null) {
            hx_b_assets_inventoryES = ConvertHelper.cursor2VOList(cursorList, AssetsListDetailE.class);
        }
        if (hx_b_assets_inventoryES == null || hx_b_assets_inventoryES.size() == 0)
            return null;
        return hx_b_assets_inventoryES.get(0);
    }

    /*
         修改盘点明细
         参数说明：itemE  盘点明细
         rc 错误信息
         返回值：可知道是否更新成功
     */

    public ReturnCodeE updateAssetsDetailCheck(AssetsListDetailE itemE, ReturnCodeE rc) {

        // Overwrites the item row whose ID matches itemE.ID. As with the plan update, a missing
        // row still returns Code 100.
        ReturnCodeE returnCodeE = new ReturnCodeE(100);
        try {
            db.beginTransaction();
            ContentValues values = Utils.Reflect(itemE);
            String[] whereArgs = new String[]{String.valueOf(itemE.ID)};
            db.update("Assets_Check_List_Item", values, "ID=?", whereArgs);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } finally {
            db.endTransaction();
        }
        return returnCodeE;

    }

    /**
     * 删除所有盘点信息
     * <p>
     * 返回值：错误信息
     */
    public ReturnCodeE deletePlan(ReturnCodeE rc) {
        // Removes every item row across all plans. Here the result's Code is left at the
        // no-argument constructor's default and is changed only to -100 on failure.
        ReturnCodeE returnCodeE = new ReturnCodeE();
        try {
            db.beginTransaction();
            String sql = "delete  from Assets_Check_List_Item";
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();

        } finally {
            db.endTransaction();
        }
        return returnCodeE;
    }

    /**
     * 删除指定计划ID下的所有盘点信息
     * 参数说明：psCheckPlanID  计划ID
     * rc 错误信息
     * 返回值：错误信息
     */
    public ReturnCodeE deletePlanByID(int psCheckPlanID, ReturnCodeE rc) {
        ReturnCodeE returnCodeE = new ReturnCodeE();
        try {
            db.beginTransaction();
            // The plan ID is appended directly to the SQL, e.g. 7 gives "where InventoryID =7".
            String sql = "delete  from Assets_Check_List_Item where InventoryID =" + psCheckPlanID;
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (IllegalArgumentException ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();
        } catch (Exception ex) {
            returnCodeE.Code = -100;
            returnCodeE.Summary = ex.getMessage() + ex.getStackTrace();

        } finally {
            db.endTransaction();
        }
        return returnCodeE;

    }

    /**
     * Creates a new B_Photo_Sql and deletes the photos for this item ID, passing the short value
     * 50. It returns the same rc object it was given, after that call has used it.
     */
    public ReturnCodeE deletePlanB_Photo(int assetsID, ReturnCodeE rc) {
        new B_Photo_Sql(CONTEXT).delete(assetsID, (short) 50, rc);
        return rc;

    }
}
