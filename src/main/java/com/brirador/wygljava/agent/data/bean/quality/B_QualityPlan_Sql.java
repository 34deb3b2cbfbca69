/*
 * Keeps quality plans and their detail rows in a local SQLite database, with the detail table
 * linked to plans by PlanID. One shared instance opens the writable database when it is built and
 * runs a bundled SQL script on first creation. Downloaded plans are stored with their upload flags
 * set to 1, and Update marks details with IsUpLoad 0. getByQuery_Upload gathers plans with their
 * details, and Callback_Upload sets the flags back to 1. Most reads report status through the
 * passed ReturnCodeE and return null, 0 or an empty list when the query fails.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE_Save;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE_Save;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ConvertHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_QualityPlan_Sql extends DatabaseHelperBase {
    /**
     * Created on the first getInstance call under the class lock. destroyInstance only clears this
     * reference, so the next getInstance builds a new helper with the context it is given.
     */
    private static B_QualityPlan_Sql instance;
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("quality_plan");
    private static final int version = 1;

    public static synchronized B_QualityPlan_Sql getInstance(Context context) {
        if (instance == null) {
            instance = new B_QualityPlan_Sql(context);
        }
        return instance;
    }

    /***
     * 强制释放instance 占用的资源
     */
    public static synchronized void destroyInstance() {
        instance = null;
    }

    /**
     * Only the one-argument constructor sets db and CONTEXT; the four-argument one leaves both
     * null, and the query and save methods here use db.
     */
    SQLiteDatabase db = null;
    Context CONTEXT = null;

    public B_QualityPlan_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
        // CONTEXT is set before the database is opened because the first open runs onCreate, and
        // its error toast needs the context.
        db = super.getWritableDatabase();
    }

    public B_QualityPlan_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // The script is split on every ";" and run as separate statements, so a semicolon inside a
        // literal would split it too. A Code of 0 or less shows the Summary as a long toast.
        ReturnCodeE rc = exeSQL(arg0, getFromAssets("quality_plan.sql").split(";"));
        if (rc.Code <= 0) {
            Toast.makeText(CONTEXT, rc.Summary, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nothing runs on upgrade, so raising version would not change the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

    /**
     * Deletes every plan of the current precinct together with its details. The IDs are gathered
     * into a comma list: rows 3 and 7 give ",3,7", which is trimmed to "3,7". With no rows the
     * list stays empty and both deletes get an empty IN list. Any exception sets Code to -100;
     * otherwise rc keeps the status left by rawQuery.
     */
    public ReturnCodeE deletePlan() {
        ReturnCodeE rc = new ReturnCodeE();
        try {
            db.beginTransaction();//手动设置开始事务
            String IDS = "";
            String ID="0";
            Cursor cursor = rawQuery("select ID from Wygl_Quality_QualityPlan where PrecinctID = " +
                            LocalStoreSingleton.getInstance().getPrecinctID(),
                    rc);
            if (rc.Code > 0 && null != cursor) {
                while (cursor.moveToNext()) {
                    ID = cursor.getString(cursor.getColumnIndex("ID"));
                    IDS += "," + ID;

                }
            }
            if (!IDS.isEmpty()) {
                IDS = IDS.substring(1, IDS.length());
            }

            String sql = "delete from Wygl_Quality_QualityPlan where ID in(" + IDS + ")";
            exeSQL(sql);
            String sql2 = "delete from Wygl_Quality_QualityPlanDetail where PlanID in(" + IDS + ")";
            exeSQL(sql2);

            // Both deletes are committed together; if either throws, the transaction is ended
            // without being committed.
            db.setTransactionSuccessful();//设置事物处理成功,不设置会自动回滚不提交
        } catch (IllegalArgumentException e) {
            rc.Code = -100;
            rc.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            rc.Code = -100;
            rc.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();//处理完成
        }

        return rc;
    }

    public List<QualityPlanE> getPlan(ReturnCodeE rc, int IsChecked, int CycleType) {
        Cursor cursor;
        List<QualityPlanE> list = null;
        String sql = "select * from Wygl_Quality_QualityPlan where PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID() + " and IsChecked = " + IsChecked;
        // CycleType picks one extra filter. 1 keeps only IsExamin=1, and 2 to 7 map to groups of
        // stored CycleType values (3 gives 2 or 3). 10 keeps NoPassCount above 0, and 11 adds
        // IsImprove=0. Any other value adds nothing.
        switch (CycleType) {
            case 1:
                sql += " and IsExamin=1 ";
                break;
            case 2:
                sql += " and CycleType in (1) ";
                break;
            case 3:
                sql += " and CycleType in (2,3) ";
                break;
            case 4:
                sql += " and CycleType in (4,5) ";
                break;
            case 5:
                sql += " and CycleType in (6) ";
                break;
            case 6:
                sql += " and CycleType in (7) ";
                break;
            case 7:
                sql += " and CycleType in (8) ";
                break;
            case 10:
                sql += " and NoPassCount > 0 ";
                break;
            case 11:
                sql += " and NoPassCount > 0 and IsImprove =0 ";
                break;
        }
        // Examined plans come first, then plans sort by earliest PlanEndDate, with ID breaking
        // ties.
        sql += " order by IsExamin desc,PlanEndDate,ID";
        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            list = ConvertHelper.cursor2VOList(cursor, QualityPlanE.class);
        }
        return list;
    }

    public int getPlanCount(ReturnCodeE rc) {
        Cursor cursor;
        int count = 0;
        String sql = LocalStoreSingleton.getInstance().getPrecinctID() == 0 ?
                "select count(*) from Wygl_Quality_QualityPlan" :
                "select count(*) from Wygl_Quality_QualityPlan where PrecinctID = " + LocalStoreSingleton.getInstance().getPrecinctID();

        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            // count(*) always returns exactly one row, so a single moveToNext is enough.
            cursor.moveToNext();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the unchecked plan with the earliest PlanEndDate, limited to PrecinctID when it is
     * above 0. All matching rows are read but only the first is kept. Returns null when there are
     * no matching rows or the query fails.
     */
    public QualityPlanE GetLastPlanLocal(ReturnCodeE rc, int PrecinctID) {

        Cursor cursor;
        String sql;
        List<QualityPlanE> list = null;
        if (PrecinctID > 0)
            sql = "select * from Wygl_Quality_QualityPlan  where IsChecked = 0 " +
                    " and PrecinctID = " + PrecinctID +
                    " Order By PlanEndDate ";
        else
            sql = "select * from Wygl_Quality_QualityPlan  where IsChecked = 0 " +
                    " Order By PlanEndDate ";
        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            list = ConvertHelper.cursor2VOList(cursor, QualityPlanE.class);
        }

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public int getUnCheckedCount(int PrecinctID, ReturnCodeE rc) {
        Cursor cursor;
        int Count = 0;
        String sql;
        if (PrecinctID > 0)
            sql = "select count(*) from Wygl_Quality_QualityPlan where IsChecked = 0 and PrecinctID= " + PrecinctID;
        else
            sql = "select count(*) from Wygl_Quality_QualityPlan where IsChecked = 0";
        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            cursor.moveToNext();
            Count = cursor.getInt(0);
            cursor.close();
        }
        return Count;
    }

    /**
     * @param par QueryParam
     * @return List<QualityPlanE>
     */
    public List<QualityPlanE> GetByQuery(GetListByQueryE par, ReturnCodeE rc) {
        Cursor cursor;
        List<QualityPlanE> list = null;
        // An empty OrderStr is replaced inside par itself, so the caller's object keeps the
        // default afterwards.
        if (null == par.OrderStr || par.OrderStr.isEmpty()) {
            par.OrderStr = " a.IsExamin desc,a.PlanEndDate,a.ID ";
        }
        // Condition is pasted after "where 1=1" as it stands, so it must be empty or begin with "
        // and". The offset is PageSize times PageIndex, with pages counted from 0: size 20 and
        // index 2 give limit 20 offset 40.
        String sql = "select a.* from Wygl_Quality_QualityPlan a  where 1=1 %s order by %s limit %s offset %s";
        sql = String.format(sql, new Object[]{par.Condition, par.OrderStr, par.PageSize, (par.PageSize * par.PageIndex)});
        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            list = ConvertHelper.cursor2VOList(cursor, QualityPlanE.class);
        }
        return list;
    }

    public int GetByQueryCount(GetListByQueryE par, ReturnCodeE rc) {
        Cursor cursor;
        int Count = 0;
        // Only Condition reaches the count query. The default OrderStr is still stored in par and
        // used by a later list call with the same par.
        if (null == par.OrderStr || par.OrderStr.isEmpty()) {
            par.OrderStr = " PlanEndDate,a.ID ";
        }

        String sql = "select count(*) Count from Wygl_Quality_QualityPlan a  where 1=1 %s ";
        sql = String.format(sql, new Object[]{par.Condition});
        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            cursor.moveToNext();
            Count = cursor.getInt(0);
            cursor.close();
        }
        return Count;
    }

    public List<QualityPlanDetailE> GetByQueryDetail(GetListByQueryE par, ReturnCodeE rc) {
        Cursor cursor;
        List<QualityPlanDetailE> list = null;
        if (null == par.OrderStr || par.OrderStr.isEmpty()) {
            par.OrderStr = " a.ID ";
        }
        // The join names the plan table b, so Condition and OrderStr can filter detail rows (a) by
        // plan columns (b).
        String sql = "select a.* from Wygl_Quality_QualityPlanDetail a " +
                " join  Wygl_Quality_QualityPlan b on a.PlanID=b.ID" +
                " where 1=1 %s order by %s limit %s offset %s";
        sql = String.format(sql, new Object[]{par.Condition, par.OrderStr, par.PageSize, (par.PageSize * par.PageIndex)});
        cursor = rawQuery(sql, rc);
        if (rc.Code > 0 && null != cursor) {
            list = ConvertHelper.cursor2VOList(cursor, QualityPlanDetailE.class);
        }
        return list;
    }

    /**
     * Stores downloaded plans and their details in one transaction. Any exception leaves nothing
     * committed and returns Code -100; otherwise Code stays 100. insert reports a failed row by
     * returning -1 rather than throwing, so that row is skipped and the others still commit.
     */
    public ReturnCodeE Save_DownPlan(List<QualityPlanE> List, ReturnCodeE rc) {
        ReturnCodeE rcc = new ReturnCodeE(100);
        try {
            db.beginTransaction();//手动设置开始事务
            for (QualityPlanE item : List) {
                // 处理时间格式
                item.PlanDate = DataUtils.getDateTimeFormatShort(item.PlanDate);
                item.PlanEndDate = DataUtils.getDateTimeFormatShort(item.PlanEndDate);

                // Check times use the normal format, unlike the two plan dates above. IsUpload 1
                // marks the row as already on the server.
                item.CheckDate = DataUtils.getDateTimeFormatNormal(item.CheckDate);
                item.CheckStart = DataUtils.getDateTimeFormatNormal(item.CheckStart);
                item.CheckEnd = DataUtils.getDateTimeFormatNormal(item.CheckEnd);
                item.IsUpload = 1;

                ContentValues ContentValues = Utils.Reflect(item);

                db.insert("Wygl_Quality_QualityPlan", null, ContentValues);

                if (null == item.PlanDetailList) {
                    continue;
                }

                for (int i = 0; i < item.PlanDetailList.size(); i++) {
                    // Each detail arrives as a JSON object, is serialized again and parsed into
                    // QualityPlanDetailE, then flagged IsUpLoad 1 like its plan.
                    QualityPlanDetailE PlanDetailE = JSON.parseObject(item.PlanDetailList.getJSONObject(i).toJSONString(), QualityPlanDetailE.class);
                    PlanDetailE.IsUpLoad = 1;
                    ContentValues ContentValues2 = Utils.Reflect(PlanDetailE);
                    db.insert("Wygl_Quality_QualityPlanDetail", null, ContentValues2);
                }
            }

            db.setTransactionSuccessful();//设置事物处理成功,不设置会自动回滚不提交

        } catch (IllegalArgumentException e) {
            rcc.Code = -100;
            rcc.Summary = e.getMessage() + e.getStackTrace();
        } catch (Exception e) {
            rcc.Code = -100;
            rcc.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            db.endTransaction();//处理完成
        }

        return rcc;
    }

    /**
     * Writes the whole plan row and each given detail by ID, setting details to IsUpLoad 0, which
     * Callback_Upload later sets back to 1. The plan's IsUpload is written as the object holds it.
     * With no catch, an exception rolls back both tables and reaches the caller.
     */
    public ReturnCodeE Update(QualityPlanE Plan, List<QualityPlanDetailE> DetailList) {
        db.beginTransaction();//手动设置开始事务
        try {
            //处理表
            ContentValues contentValues = Utils.Reflect(Plan);
            db.update("Wygl_Quality_QualityPlan", contentValues, "ID=?", new String[]{String.valueOf(Plan.ID)});

            if (DetailList != null && DetailList.size() > 0) {
                for (int i = 0; i < DetailList.size(); i++) {
                    QualityPlanDetailE PlanDetailE = DetailList.get(i);
                    PlanDetailE.IsUpLoad = 0;
                    ContentValues contentValues2 = Utils.Reflect(PlanDetailE);
                    db.update("Wygl_Quality_QualityPlanDetail", contentValues2, "ID=?", new String[]{String.valueOf(PlanDetailE.ID)});
                }
            }

            db.setTransactionSuccessful();//设置事物处理成功,不设置会自动回滚不提交
        } finally {
            db.endTransaction();//处理完成
        }

        return new ReturnCodeE(1);
    }

    public ReturnCodeE Update_IsImprove(QualityPlanE Plan) {
        // Setting IsImprove to 1 drops the plan from getPlan's CycleType 11 list. The statement's
        // result is not checked, and Code 1 is always returned.
        exeSQL(String.format("Update Wygl_Quality_QualityPlan set IsImprove=1 where ID=%s", String.valueOf(Plan.ID)));
        return new ReturnCodeE(1);
    }

    /**
     * IDS is a comma list such as "5,8". Plans and their details are flagged as uploaded, and only
     * the result of the detail update is returned.
     */
    public ReturnCodeE Callback_Upload(String IDS) {
        String sql = "Update Wygl_Quality_QualityPlan set IsUpload=1 where ID in(" + IDS + ")";
        exeSQL(sql);
        sql = "Update Wygl_Quality_QualityPlanDetail set IsUpLoad=1 where PlanID in(" + IDS + ")";
        return exeSQL(sql);
    }

    public ReturnCodeE Callback_Upload(List<QualityPlanE_Save> PlanList) {
        String Ids = "";
        for (QualityPlanE_Save item : PlanList) {
            // Joins the IDs with commas, so IDs 5, 8 and 9 give "5,8,9". An empty list gives an
            // empty string.
            Ids += Ids.length() > 0 ? "," + item.ID : "" + item.ID;
        }
        return Callback_Upload(Ids);
    }

    public List<QualityPlanE_Save> getByQuery_Upload(GetListByQueryE param, ReturnCodeE rc) {
        // OrderStr must not be null because its length is read. The same order is reused on the
        // detail table, so it must name columns that both tables have under alias a.
        if (param.OrderStr.length() <= 0) {
            param.OrderStr = " a.ID asc";
        }
        Cursor cursor;
        String sql = String.format("select * from %s a where 1=1 %s order by %s limit %s offset %s ",
                "Wygl_Quality_QualityPlan", param.Condition, param.OrderStr, param.PageSize, (param.PageSize * param.PageIndex));

        cursor = rawQuery(sql, rc);
        List<QualityPlanE_Save> plans = new ArrayList<QualityPlanE_Save>();
        if (rc.Code > 0 && null != cursor) {
            plans = ConvertHelper.cursor2VOList(cursor, QualityPlanE_Save.class);
        }

        for (int i = 0; i < plans.size(); i++) {
            // The same order is used for each plan's details, and all details of the plan are
            // read, whatever the page.
            sql = String.format("select * from %s a where 1=1 and PlanID = %s order by %s ",
                    "Wygl_Quality_QualityPlanDetail", plans.get(i).ID, param.OrderStr);
            cursor = rawQuery(sql, rc);

            List<QualityPlanDetailE_Save> details = new ArrayList<QualityPlanDetailE_Save>();
            if (rc.Code > 0 && null != cursor) {
                details = ConvertHelper.cursor2VOList(cursor, QualityPlanDetailE_Save.class);
            }

            for (int j = 0; j < details.size(); j++) {
                plans.get(i).PlanDetailList.add(details.get(j));
            }
        }

        return plans;
    }
}
