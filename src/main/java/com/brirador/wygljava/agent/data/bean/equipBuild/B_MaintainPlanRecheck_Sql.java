/*
 * Keeps a local SQLite copy of building maintenance plans under recheck, with their check items
 * and materials, in three tables built from the asset script build_maintain_recheck.sql.
 * Downloaded plans enter through Save_Down flagged as uploaded. Save then writes the monitor's
 * recheck result onto one plan row and clears that flag. getByQuery_Upload reads plans in the
 * upload shape, and Callback_Upload sets the flag back to 1 for the IDs the server accepted. Every
 * write reports through a ReturnCodeE, and a Code of zero or below is handled as failure.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_SaveRecheck;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;
import com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 建筑保养任务复核
 */
public class B_MaintainPlanRecheck_Sql extends DatabaseHelperBase {

    private final static String DB_NAME = Constants.ALL_Sqlite_DB.get("build_maintain_recheck");

    /**
     * onUpgrade is empty, so raising this number alone alters no existing table; the schema comes
     * only from the script run in onCreate.
     */
    private final static int version = 1;

    /**
     * Assigned only by the one-argument constructor; onCreate uses it to show a toast when the
     * schema script fails.
     */
    Context CONTEXT;

    public B_MaintainPlanRecheck_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
    }

    public B_MaintainPlanRecheck_Sql(Context context, String name,
                                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // The script is split on every semicolon and each piece is run by exeSQL, so the asset
        // must not contain a semicolon inside a statement or string literal; a Code of zero or
        // below is shown to the user as a long toast with its Summary.
        ReturnCodeE returnCode = exeSQL(arg0, getFromAssets("build_maintain_recheck.sql").split(";"));
        if (returnCode.Code <= 0) {
            Toast.makeText(CONTEXT, returnCode.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

    /**
     * 清空现有的保养任务数据
     * @return
     */
    public ReturnCodeE deleteAll() {
        // Item and material rows are removed before the plan rows, and their results are
        // discarded, so the returned value describes only the Wygl_Build_MaintainPlan deletion.
        deleteAll("Wygl_Build_MaintainPlanItem");
        deleteAll("Wygl_Build_MaintainPlanMaterial");
        return deleteAll("Wygl_Build_MaintainPlan");
    }

    /**
     * 根据条件获取建筑保养任务复核集合
     * @param param
     * @return
     */
    public List<MaintainPlanE> getByQuery(GetListByQueryE param,
                                          ReturnCodeE returnCode) {
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlan",
                MaintainPlanE.class);
    }

    /**
     * 根据条件获取建筑保养任务复核集合
     * @param param
     * @return
     */
    public List<MaintainPlanE_SaveRecheck> getByQuery_Upload(GetListByQueryE param,
                                          ReturnCodeE returnCode) {
        // Reads the same plan table as getByQuery but maps rows onto MaintainPlanE_SaveRecheck,
        // the element type Callback_Upload accepts once an upload succeeds.
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlan",
                MaintainPlanE_SaveRecheck.class);
    }

    /**
     * 根据条件获取建筑保养任务项集合
     * @param param
     * @return
     */
    public List<MaintainPlanItemE> getByQuery_Item(GetListByQueryE param,
                                                   ReturnCodeE returnCode) {
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlanItem",
                MaintainPlanItemE.class);
    }

    /**
     * 根据条件获取建筑保养任务物料集合
     * @param param
     * @return
     */
    public List<MaintainPlanMaterialE> getByQuery_Material(GetListByQueryE param,
                                                           ReturnCodeE returnCode) {
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlanMaterial",
                MaintainPlanMaterialE.class);
    }

    /**
     * 根据条件获取建筑保养任务复核记录数量
     * @param param
     * @return
     */
    public int getCountByQuery(GetListByQueryE param,
                               ReturnCodeE returnCode) {
        // Counts rows of the plan table only; item and material rows are not included.
        return getCountByQuery(param, returnCode, "Wygl_Build_MaintainPlan");
    }

    /**
     * 将下载到的保养任务存储到数据库中
     * @param recordList
     */
    public ReturnCodeE Save_Down(List<MaintainPlanE> recordList) {
        ReturnCodeE returnCode = new ReturnCodeE();

        List<ContentValues> ParentList = new ArrayList<>();
        List<ContentValues> ItemList = new ArrayList<>();
        List<ContentValues> MaterialList = new ArrayList<>();

        // Each downloaded plan yields one parent row and one row per item and per material; all
        // rows are collected first and written as three batches, plans before items before
        // materials. recordList and each record's ItemList and MaterialList must be non-null; an
        // empty list adds no rows.
        for (MaintainPlanE record : recordList) {

            ContentValues value = new ContentValues();
            value.put("ID", record.ID);
            value.put("BuildID", record.BuildID);
            value.put("BuildName", record.BuildName);
            value.put("BuildCode", record.BuildCode);
            value.put("Location", record.Location);
            value.put("TypeName", record.TypeName);
            value.put("ClassCycName", record.ClassCycName);
            value.put("ClassCycValue", record.ClassCycValue);
            value.put("ChargeUserID", record.ChargeUserID);
            value.put("ChargeUserName", record.ChargeUserName);
            value.put("HouseID", record.HouseID);
            value.put("HouseName", record.HouseName);
            value.put("AncestorName", record.AncestorName);
            value.put("Comment", record.Comment);
            value.put("Remark", record.Remark);
            value.put("AncestorName", record.AncestorName);
            value.put("ManHour", record.ManHour);
            value.put("CompletedDate", record.CompletedDate);
            value.put("BeginDate", record.BeginDate);
            value.put("Status", record.Status);
            value.put("MaintainUserID", record.MaintainUserID);
            value.put("MaintainUserName", record.MaintainUserName);
            value.put("MaintainContent", record.MaintainContent);
            value.put("FileID", record.FileID);
            value.put("FileCount", record.FileCount);
            // Downloaded rows start as uploaded; Save is what turns a row back to 0.
            value.put("IsUpLoad", 1);// 0未上传，1已上传
            value.put("ServiceID", record.ServiceID);
            value.put("BuildStatus", record.BuildStatus);
            value.put("MonitorUserID", record.MonitorUserID);
            value.put("MonitorUserName", record.MonitorUserName);
            value.put("MonitorContent", record.MonitorContent);
            value.put("ReCheckStatus", record.ReCheckStatus);
            // MonitorDate is passed through DataUtils.getDateTimeFormatLong before storing, while
            // the other date fields here are written as received.
            value.put("MonitorDate", DataUtils.getDateTimeFormatLong(record.MonitorDate));
            value.put("IsReCheckPass", record.IsReCheckPass);
            value.put("ReCheckFileCount", record.ReCheckFileCount);
            value.put("ReCheckFileID", record.ReCheckFileID);
            value.put("TypeName", record.TypeName);
            ParentList.add(value);

            // Child rows keep the MaintainPlanID carried by each entity; it is not taken from
            // record.ID.
            for (MaintainPlanItemE Item : record.ItemList) {

                value = new ContentValues();

                value.put("ID", Item.ID);
                value.put("MaintainPlanID", Item.MaintainPlanID);
                value.put("ItemName", Item.ItemName);
                value.put("ItemOrderID", Item.ItemOrderID);
                value.put("IsChecked", Item.IsChecked);
                ItemList.add(value);
            }

            for (MaintainPlanMaterialE Material : record.MaterialList) {

                value = new ContentValues();

                value.put("ID", Material.ID);
                value.put("MaintainPlanID", Material.MaintainPlanID);
                value.put("MaterialID", Material.MaterialID);
                value.put("MaterialName", Material.MaterialName);
                value.put("MaterialAmount", Material.MaterialAmount);
                value.put("MaterialBalance", Material.MaterialBalance);
                MaterialList.add(value);
            }
        }

        // A failing parent or item insert is returned at once and the later inserts are skipped;
        // otherwise the result of the material insert is returned.
        returnCode = insert("Wygl_Build_MaintainPlan", ParentList);
        if (returnCode.Code <= 0) return returnCode;
        returnCode = insert("Wygl_Build_MaintainPlanItem", ItemList);
        if (returnCode.Code <= 0) return returnCode;
        returnCode = insert("Wygl_Build_MaintainPlanMaterial", MaterialList);

        return returnCode;
    }

    /**
     * 将巡检人复核信息保存到数据库中
     * @param plan
     */
    public ReturnCodeE Save(MaintainPlanE plan) {
        ReturnCodeE returnCode = new ReturnCodeE();
        ContentValues value = new ContentValues();

        value.put("MonitorUserID", plan.MonitorUserID);
        value.put("MonitorUserName", plan.MonitorUserName);
        value.put("MonitorContent", plan.MonitorContent);
        value.put("ReCheckStatus", plan.ReCheckStatus);
        value.put("MonitorDate", plan.MonitorDate);
        value.put("IsReCheckPass", plan.IsReCheckPass);
        value.put("ReCheckFileCount", plan.ReCheckFileCount);
        // Clearing the upload flag marks this recheck as pending until Callback_Upload writes 1
        // for this ID.
        value.put("IsUpLoad", 0);

        // Only the recheck columns above change on the plan row whose ID is plan.ID; item and
        // material rows are left as they are, and the update's own result is returned.
        returnCode = update("Wygl_Build_MaintainPlan", value, plan.ID);

        return returnCode;
    }

    /**
     * 上传回调，修改已上传成功的数据
     *
     * @param ids
     * @return
     */
    public ReturnCodeE Callback_Upload(String ids) {
        ReturnCodeE returnCode = new ReturnCodeE();
        // ids must be a comma-separated list of IDs; an empty list gives "in()", which SQLite
        // accepts and which matches no row.
        String SQL = "Update Wygl_Build_MaintainPlan set IsUpload=1 where ID in("
                + ids + ")";
        returnCode = exeSQL(SQL);
        return returnCode;
    }

    /**
     * 上传回调，修改已上传成功的数据
     *
     * @param divideSuccessList
     * @return
     */
    public ReturnCodeE Callback_Upload(List<MaintainPlanE_SaveRecheck> divideSuccessList) {
        String ids = "";
        for (MaintainPlanE_SaveRecheck maintainPlan : divideSuccessList) {
            // The first ID is added without a leading comma, e.g. IDs 5, 9 and 12 give 5,9,12.
            ids += ids.length() > 0 ? ("," + maintainPlan.ID) : ("" + maintainPlan.ID);
        }
        return Callback_Upload(ids);

    }
}
