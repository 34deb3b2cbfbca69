/*
 * Keeps a local SQLite copy of building maintenance plans with their check items and materials, in
 * three tables created from the asset script build_maintain_plan.sql. Save_Down stores downloaded
 * plans flagged as uploaded. Save writes a local edit back onto the plan row, its item rows and a
 * rebuilt set of material rows. getByQuery_Upload reads plans in the MaintainPlanE_Save shape, and
 * Callback_Upload sets IsUpload to 1 for the IDs the server accepted, while UpdateServiceID
 * records a service order number on one plan. Results travel as ReturnCodeE, and firstFailure
 * keeps the first one whose Code is zero or below.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;
import com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE_Save;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_MaintainPlan_Sql extends DatabaseHelperBase {

    private final static String DB_NAME = Constants.ALL_Sqlite_DB.get("build_maintain");

    /**
     * onUpgrade is empty, so raising this number alone alters no existing table; the schema comes
     * only from the script run in onCreate.
     */
    private final static int version = 1;

    /**
     * Assigned only by the one-argument constructor; onCreate needs it to show the failure toast.
     */
    Context CONTEXT;

    public B_MaintainPlan_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
    }

    public B_MaintainPlan_Sql(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // Every semicolon splits the script into statements for exeSQL, so none may sit inside a
        // statement or string literal; a Code of zero or below is shown as a long toast with its
        // Summary.
        ReturnCodeE returnCode = exeSQL(arg0, getFromAssets("build_maintain_plan.sql").split(";"));
        if (returnCode.Code <= 0) {
            Toast.makeText(CONTEXT, returnCode.Summary, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

    public ReturnCodeE deleteAll() {
        // Children are cleared before plans; only the plan table's result is returned, and the two
        // earlier results are dropped.
        deleteAll("Wygl_Build_MaintainPlanItem");
        deleteAll("Wygl_Build_MaintainPlanMaterial");
        return deleteAll("Wygl_Build_MaintainPlan");
    }

    /**
     * 根据条件获取Table表中的集合
     *
     * @param param
     * @param returnCode
     * @return
     */
    public List<MaintainPlanE> getByQuery(GetListByQueryE param,
                                          ReturnCodeE returnCode) {
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlan",
                MaintainPlanE.class);
    }

    /**
     * 根据条件获取Table表中的集合
     *
     * @param param
     * @param returnCode
     * @return
     */
    public List<MaintainPlanE_Save> getByQuery_Upload(GetListByQueryE param,
                                          ReturnCodeE returnCode) {
        // Reads the same plan table as getByQuery, mapped onto MaintainPlanE_Save, the element
        // type Callback_Upload accepts after an upload.
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlan",
                MaintainPlanE_Save.class);
    }

    /**
     * 根据条件获取Table表中的保养项集合
     *
     * @param param
     * @param returnCode
     * @return
     */
    public List<MaintainPlanItemE> getByQuery_Item(GetListByQueryE param,
                                                   ReturnCodeE returnCode) {
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlanItem",
                MaintainPlanItemE.class);
    }

    /**
     * 根据条件获取Table表中的物料集合
     *
     * @param param
     * @param returnCode
     * @return
     */
    public List<MaintainPlanMaterialE> getByQuery_Material(GetListByQueryE param,
                                                           ReturnCodeE returnCode) {
        return getByQuery(param, returnCode, "Wygl_Build_MaintainPlanMaterial",
                MaintainPlanMaterialE.class);
    }

    /**
     * 根据条件获取Table表中的保养任务数量
     *
     * @param param
     * @param returnCode
     * @return
     */
    public int getCountByQuery(GetListByQueryE param,
                               ReturnCodeE returnCode) {
        // Counts plan rows only; items and materials are not counted.
        return getCountByQuery(param, returnCode, "Wygl_Build_MaintainPlan");
    }

    /**
     * 保存下载
     * @param recordList
     */
    public ReturnCodeE Save_Down(List<MaintainPlanE> recordList) {
        ReturnCodeE returnCode = new ReturnCodeE();

        List<ContentValues> ParentList = new ArrayList<>();
        List<ContentValues> ItemList = new ArrayList<>();
        List<ContentValues> MaterialList = new ArrayList<>();

        // Each plan yields one parent row plus one row per item and per material, collected into
        // three lists and inserted as batches in the order plans, items, materials. Each record's
        // ItemList and MaterialList must be non-null; empty lists add no rows. Child rows use
        // their own MaintainPlanID rather than record.ID.
        for (MaintainPlanE record : recordList) {

            ContentValues value = new ContentValues();
            value.put("ID", record.ID);
            value.put("BuildID", record.BuildID);
            value.put("BuildName", record.BuildName);
            value.put("BuildCode", record.BuildCode);
            value.put("Location", record.Location);
            value.put("ClassCycName", record.ClassCycName);
            value.put("TypeName", record.TypeName);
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
            value.put("FinishStatus", record.FinishStatus);
            value.put("MaintainUserID", record.MaintainUserID);
            value.put("MaintainUserName", record.MaintainUserName);
            value.put("MaintainContent", record.MaintainContent);
            value.put("FileID", record.FileID);
            value.put("FileCount", record.FileCount);
            // Downloaded plans are stored as uploaded; a later Save writes whatever IsUpload the
            // plan carries.
            value.put("IsUpLoad", 1);
            value.put("ServiceID", record.ServiceID);
            value.put("BuildStatus", record.BuildStatus);

            value.put("UnusualFinishReason", record.UnusualFinishReason);
            value.put("PlanName", record.PlanName);

            ParentList.add(value);

            for (MaintainPlanItemE Item : record.ItemList) {

                value = new ContentValues();

                value.put("ID", Item.ID);
                value.put("MaintainPlanID", Item.MaintainPlanID);
                value.put("ItemName", Item.ItemName);
                value.put("ItemOrderID", Item.ItemOrderID);
                value.put("IsChecked", Item.IsChecked);
                value.put("ProjectCompletor", Item.ProjectCompletor);
                value.put("ProjectCompletorName", Item.ProjectCompletorName);
                value.put("ProjectCompletTime", Item.ProjectCompletTime);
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

        // The first failed insert reaches the caller; otherwise the material insert result.
        returnCode = insert("Wygl_Build_MaintainPlan", ParentList);
        // All three inserts run even when an earlier one fails; firstFailure only decides which
        // result is returned.
        returnCode = firstFailure(returnCode, insert("Wygl_Build_MaintainPlanItem", ItemList));
        returnCode = firstFailure(returnCode, insert("Wygl_Build_MaintainPlanMaterial", MaterialList));

        return returnCode;
    }

    /**
     * Keeps an earlier failed result, otherwise returns the later one.
     */
    private static ReturnCodeE firstFailure(ReturnCodeE earlier, ReturnCodeE later) {
        // With an earlier Code of 0 and a later Code of 1, the earlier result is returned; with an
        // earlier Code of 1, the later one is returned whatever its Code.
        return earlier.Code <= 0 ? earlier : later;
    }

    /**
     * 保存保养任务
     *
     * @param plan
     * @return
     */

    public ReturnCodeE Save(MaintainPlanE plan) {
        ReturnCodeE returnCode = new ReturnCodeE();
        ContentValues value = new ContentValues();

        // IsUpload is taken from the caller's plan rather than a fixed value, so the caller
        // decides whether this edit is pending upload.
        value.put("IsUpload", plan.IsUpload);

        value.put("CompletedDate", plan.CompletedDate);
        value.put("Status", plan.Status);
        value.put("FinishStatus", plan.FinishStatus);
        value.put("UnusualFinishReason", plan.UnusualFinishReason);
        value.put("MaintainUserID", plan.MaintainUserID);
        value.put("MaintainUserName", plan.MaintainUserName);
        value.put("MaintainContent", plan.MaintainContent);
        value.put("ManHour", plan.ManHour);
        value.put("Remark", plan.Remark);
        value.put("FileCount", plan.FileCount);
        value.put("BuildStatus", plan.BuildStatus);

        //修改主表
        returnCode = update("Wygl_Build_MaintainPlan", value, plan.ID);
        //修改保养项
        for (MaintainPlanItemE Item : plan.ItemList) {
            // Each item row is updated by its own ID with only the completion columns; items
            // absent from plan.ItemList keep their stored values, and plan.ItemList must be
            // non-null.
            value = new ContentValues();
            value.put("IsChecked", Item.IsChecked);
            value.put("ProjectCompletor", Item.ProjectCompletor);
            value.put("ProjectCompletorName", Item.ProjectCompletorName);
            value.put("ProjectCompletTime", Item.ProjectCompletTime);

            // Chaining through firstFailure keeps the plan update's failure, or the earliest item
            // failure, ahead of later successes.
            returnCode = firstFailure(returnCode, update("Wygl_Build_MaintainPlanItem", value, Item.ID));
        }

        //修改物料
        exeSQL("delete from Wygl_Build_MaintainPlanMaterial where MaintainPlanID = " + plan.ID);
        // Materials are replaced rather than updated: all rows for plan.ID were deleted just
        // above, with that result not checked, and each entry is inserted again without its ID
        // column. The new rows take MaintainPlanID from each material entity, not from plan.ID.
        for (MaintainPlanMaterialE Material : plan.MaterialList) {

            value = new ContentValues();

            value.put("MaintainPlanID", Material.MaintainPlanID);
            value.put("MaterialID", Material.MaterialID);
            value.put("MaterialName", Material.MaterialName);
            value.put("MaterialAmount", Material.MaterialAmount);
            value.put("MaterialBalance", Material.MaterialBalance);

            // Insert failures join the same firstFailure chain, so a failed second material insert
            // is returned even if the third succeeds.
            returnCode = firstFailure(returnCode, insert("Wygl_Build_MaintainPlanMaterial", value));
        }

        // Reflects the first failed update or insert, otherwise the last one performed.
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
        // ids is a comma-separated ID list; an empty string matches no row.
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
    public ReturnCodeE Callback_Upload(List<MaintainPlanE_Save> divideSuccessList) {
        String ids = "";
        for (MaintainPlanE_Save maintainPlan : divideSuccessList) {
            // IDs are joined with commas and no leading comma, e.g. 3 and 8 give 3,8; an empty
            // list gives an empty string.
            ids += ids.length() > 0 ? ("," + maintainPlan.ID) : ("" + maintainPlan.ID);
        }
        return Callback_Upload(ids);

    }

    /**
     * 修改保养任务的服务单编号
     * @param planId
     * @param serviceId
     * @return
     */
    public ReturnCodeE UpdateServiceID(long planId, long serviceId) {
        // Both numbers are concatenated into the SQL, e.g. planId 42 and serviceId 7 give Update
        // Wygl_Build_MaintainPlan set ServiceID = 7 where ID = 42; a planId with no matching row
        // updates nothing.
        return exeSQL("Update Wygl_Build_MaintainPlan set ServiceID = " +
                serviceId + " where ID = " + planId);
    }
}
