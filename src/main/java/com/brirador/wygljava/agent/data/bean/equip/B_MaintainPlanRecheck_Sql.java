/*
 * Keeps a local SQLite store of maintenance plans awaiting recheck in three tables: plans, their
 * check items and their materials, with item and material rows carrying a MaintainPlanID. The
 * schema comes from an asset script run in onCreate. Save_Down writes downloaded plans with
 * IsUpLoad 1, Save records a local recheck on one plan and sets IsUpLoad 0, getByQuery_Upload
 * reads plan rows as upload entities, and Callback_Upload sets the flag back to 1 for the given
 * plan IDs. The query, insert, update and SQL helpers come from DatabaseHelperBase.
 */
package com.brirador.wygljava.agent.data.bean.equip;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_SaveRecheck;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护保养计划
 */

public class B_MaintainPlanRecheck_Sql extends DatabaseHelperBase {

    /**
     * The file name is looked up in the shared Constants.ALL_Sqlite_DB map under the key
     * equip_maintain_recheck.
     */
    private static final String DB_NAME = Constants.ALL_Sqlite_DB.get("equip_maintain_recheck");
    /**
     * onUpgrade does nothing, so raising this number leaves existing tables unchanged; a schema
     * change only reaches a newly created database.
     */
    private static final int version = 1;

    /**
     * Assigned only by the single-argument constructor; onCreate uses it to show its failure
     * toast.
     */
    Context CONTEXT;

    public B_MaintainPlanRecheck_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public B_MaintainPlanRecheck_Sql(Context context) {
        super(context, DB_NAME, null, version);
        CONTEXT = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CreateString = getFromAssets("equip_maintain_recheck.sql");
        // The script is split on semicolons and each piece is run as one statement.
        ReturnCodeE returnCodeE = exeSQL(sqLiteDatabase, CreateString.split(";"));
        // A Code of zero or below counts as failure, as in Save_Down. The summary is shown as a
        // toast and onCreate still returns normally.
        if(returnCodeE.Code<=0){
            Toast.makeText(CONTEXT,returnCodeE.Summary,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * 删除
     */
    public ReturnCodeE deleteAll(){
        // Item and material rows are deleted first, then plans. Only the plan table's result is
        // returned, so a failure on the first two is not reported.
        deleteAll("Wygl_Equip_MaintainPlanItem");
        deleteAll("Wygl_Equip_MaintainPlanMaterial");
        return deleteAll("Wygl_Equip_MaintainPlan");
    }

    /**
     * 查询
     */
    public List<MaintainPlanE> getByQuery(GetListByQueryE param, ReturnCodeE codeE){
        return super.getByQuery(param,codeE,"Wygl_Equip_MaintainPlan",MaintainPlanE.class);
    }

    /**
     * 获取上传数据
     */
    public List<MaintainPlanE_SaveRecheck> getByQuery_Upload(GetListByQueryE param, ReturnCodeE codeE){
        // Reads the same plan table as getByQuery but maps the rows to the upload entity.
        return super.getByQuery(param,codeE,"Wygl_Equip_MaintainPlan",MaintainPlanE_SaveRecheck.class);
    }

    /**
     * 明细
     */
    public List<MaintainPlanItemE> getByQuery_Item(GetListByQueryE param, ReturnCodeE codeE){
        return super.getByQuery(param,codeE,"Wygl_Equip_MaintainPlanItem",MaintainPlanItemE.class);
    }
    /**
     * 材料
     */
    public List<MaintainPlanMaterialE> getByQuery_Material(GetListByQueryE param, ReturnCodeE codeE){
        return super.getByQuery(param,codeE,"Wygl_Equip_MaintainPlanMaterial",MaintainPlanMaterialE.class);
    }

    /**
     * 根据条件获取数量
     */
    public int getCountByQuery(GetListByQueryE param,ReturnCodeE codeE){
        return super.getCountByQuery(param,codeE,"Wygl_Equip_MaintainPlan");
    }

    /**
     * 保存待整改任务
     */
    public ReturnCodeE Save_Down(List<MaintainPlanE> PlanList){
        ReturnCodeE codeE = new ReturnCodeE();
        List<ContentValues> list1 = new ArrayList<>();
        List<ContentValues> list2 = new ArrayList<>();
        List<ContentValues> list3 = new ArrayList<>();
        // Each plan gives one plan row plus one row per item and per material. Both lists must be
        // non-null because they are iterated. For example, two plans with three items each and no
        // materials fill list1 with 2 rows, list2 with 6 and list3 with 0.
        for(MaintainPlanE e : PlanList){
            ContentValues values1 = new ContentValues();
            values1.put("ID",e.ID);
            values1.put("EquipID",e.EquipID);
            values1.put("EquipName",e.EquipName);
            values1.put("EquipCode",e.EquipCode);
            values1.put("Location",e.Location);
            values1.put("TypeName",e.TypeName);
            values1.put("ClassCycName",e.ClassCycName);
            values1.put("ClassCycValue",e.ClassCycValue);
            values1.put("ChargeUserID",e.ChargeUserID);
            values1.put("ChargeUserName",e.ChargeUserName);
            values1.put("HouseID",e.HouseID);
            values1.put("HouseName",e.HouseName);
            values1.put("AncestorName",e.AncestorName);
            values1.put("Comment",e.Comment);
            values1.put("Remark",e.Remark);
            values1.put("AncestorName",e.AncestorName);
            values1.put("ManHour",e.ManHour);
            values1.put("CompletedDate",e.CompletedDate);
            values1.put("BeginDate",e.BeginDate);
            values1.put("Status",e.Status);
            values1.put("MaintainUserID",e.MaintainUserID);
            values1.put("MaintainUserName",e.MaintainUserName);
            values1.put("MaintainContent",e.MaintainContent);
            values1.put("FileID",e.FileID);
            values1.put("FileCount",e.FileCount);
            // Downloaded plans start with IsUpLoad 1; Save sets it to 0 and Callback_Upload sets
            // it back to 1.
            values1.put("IsUpLoad",1);

            values1.put("ServiceID",e.ServiceID);
            values1.put("EquipStatus",e.EquipStatus);
            values1.put("MonitorUserID",e.MonitorUserID);
            values1.put("MonitorUserName",e.MonitorUserName);
            values1.put("MonitorContent",e.MonitorContent);
            values1.put("ReCheckStatus",e.ReCheckStatus);
            // MonitorDate passes through DataUtils.getDateTimeFormatLong here, while Save stores
            // it as given.
            values1.put("MonitorDate", DataUtils.getDateTimeFormatLong(e.MonitorDate));
            values1.put("IsReCheckPass",e.IsReCheckPass);
            values1.put("ReCheckFileCount",e.ReCheckFileCount);
            values1.put("ReCheckFileID",e.ReCheckFileID);
            values1.put("TypeName",e.TypeName);
            list1.add(values1);

            for(MaintainPlanItemE item : e.ItemList){
                ContentValues values = new ContentValues();
                values.put("ID",item.ID);
                // Items and materials keep the MaintainPlanID they arrived with; it is not filled
                // in from the parent plan.
                values.put("MaintainPlanID",item.MaintainPlanID);
                values.put("ItemName",item.ItemName);
                values.put("ItemOrderID",item.ItemOrderID);
                values.put("IsChecked",item.IsChecked);
                list2.add(values);
            }
            for(MaintainPlanMaterialE material : e.MaterialList){
                ContentValues values = new ContentValues();
                values.put("ID",material.ID);
                values.put("MaintainPlanID",material.MaintainPlanID);
                values.put("MaterialID",material.MaterialID);
                values.put("MaterialName",material.MaterialName);
                values.put("MaterialAmount",material.MaterialAmount);
                values.put("MaterialBalance",material.MaterialBalance);
                list3.add(values);
            }
        }
        // A failing plan or item insert is returned at once and the later inserts are skipped;
        // otherwise the result of the material insert is returned.
        codeE = insert("Wygl_Equip_MaintainPlan",list1);
        if(codeE.Code<=0) return codeE;
        codeE = insert("Wygl_Equip_MaintainPlanItem",list2);
        if(codeE.Code<=0) return codeE;
        codeE = insert("Wygl_Equip_MaintainPlanMaterial",list3);
        return codeE;
    }

    /**
     * 保存
     */
    public ReturnCodeE Save(MaintainPlanE item){
        // Updates only the recheck fields of the row whose ID is item.ID; other plan columns and
        // the item and material rows are left as they are.
        ReturnCodeE codeE = new ReturnCodeE();
        ContentValues values = new ContentValues();
        values.put("MonitorUserID",item.MonitorUserID);
        values.put("MonitorUserName",item.MonitorUserName);
        values.put("MonitorContent",item.MonitorContent);
        values.put("ReCheckStatus",item.ReCheckStatus);
        values.put("MonitorDate",item.MonitorDate);
        values.put("IsReCheckPass",item.IsReCheckPass);
        values.put("ReCheckFileCount",item.ReCheckFileCount);
        // Flags the row as changed locally, setting it apart from rows written by Save_Down or
        // marked by Callback_Upload.
        values.put("IsUpLoad",0);
        codeE = update("Wygl_Equip_MaintainPlan",values,item.ID);
        return codeE;
    }

    /**
     * 上传回调
     * @param IDs 逗号分隔的ID列表
     */
    public ReturnCodeE Callback_Upload(String IDs){
        ReturnCodeE codeE = new ReturnCodeE();
        // IDs is placed into the SQL text as given, so it must be a comma-separated list of
        // numbers. The column is written IsUpload here and IsUpLoad elsewhere; SQLite matches
        // column names regardless of case, so both name the same column.
        codeE = exeSQL("Update Wygl_Equip_MaintainPlan set IsUpload=1 where ID in("+IDs+")");
        return codeE;
    }

    /**
     * Joins the plan IDs with commas and hands them to the string overload; for example, IDs 5, 8
     * and 13 give "5,8,13".
     */
    public ReturnCodeE Callback_Upload(List<MaintainPlanE_SaveRecheck> PlanList){
        String ID = "";
        for(MaintainPlanE_SaveRecheck item : PlanList){
            ID = ID + (ID.length() > 0 ? "," : "") + item.ID;
        }
        return Callback_Upload(ID);
    }

}
