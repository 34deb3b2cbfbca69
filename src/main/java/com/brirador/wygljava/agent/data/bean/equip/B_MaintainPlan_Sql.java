/*
 * Keeps a local SQLite copy of maintenance plans with their check items and materials in three
 * tables: Wygl_Equip_MaintainPlan, Wygl_Equip_MaintainPlanItem and
 * Wygl_Equip_MaintainPlanMaterial. The database is first built from the equip_maintain_plan.sql
 * asset. After that, Save_Down writes downloaded plans, the getByQuery variants read rows back as
 * entity lists, Save writes local edits, and Callback_Upload marks plans as sent. Each step
 * returns a ReturnCodeE, and a Code of zero or less counts as failure, which stops the multi-table
 * writes early.
 */
package com.brirador.wygljava.agent.data.bean.equip;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;
import com.brirador.wygljava.agent.helper.DatabaseHelperBase;
import com.brirador.wygljava.application.Constants;

import java.util.ArrayList;
import java.util.List;

public class B_MaintainPlan_Sql extends DatabaseHelperBase {

    /**
     * Only the one-argument constructor sets this; onCreate uses it to show the error toast.
     */
    Context CONTEXT;
    /**
     * The file name is looked up under the key equip_maintain. onUpgrade is empty, so raising the
     * version would run no migration.
     */
    private final static String DB_NAME=Constants.ALL_Sqlite_DB.get("equip_maintain");
    private final static int version = 1;


    public B_MaintainPlan_Sql(Context context)
    {
        super(context, DB_NAME, null,version);
        CONTEXT = context;
    }

    public B_MaintainPlan_Sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //首次加载程序处理
        String Sql = getFromAssets("equip_maintain_plan.sql");
        // The asset script is cut at every semicolon into separate statements, so each statement
        // in it must end with one.
        ReturnCodeE result = exeSQL(db,Sql.split(";"));
        // A failure is only reported as a long toast with the summary text; onCreate itself still
        // returns normally.
        if(result.Code <=0)
            Toast.makeText(CONTEXT, result.Summary, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Child tables are cleared before the plan table. Only the plan-table result is returned; the
     * two child results are dropped.
     */
    public ReturnCodeE deleteAll() {
        deleteAll("Wygl_Equip_MaintainPlanItem");
        deleteAll("Wygl_Equip_MaintainPlanMaterial");
        return deleteAll("Wygl_Equip_MaintainPlan");
    }

    public List<MaintainPlanE> getByQuery(GetListByQueryE queryE, ReturnCodeE error) {
        return getByQuery(queryE,error,"Wygl_Equip_MaintainPlan",MaintainPlanE.class);
    }

    /**
     * This reads the same plan table as getByQuery but maps rows onto MaintainPlanE_Save, the type
     * that Callback_Upload(List) takes.
     */
    public List<MaintainPlanE_Save> getByQuery_Upload(GetListByQueryE queryE, ReturnCodeE error)
    {
        return getByQuery(queryE,error,"Wygl_Equip_MaintainPlan",MaintainPlanE_Save.class);
    }

    public List<MaintainPlanItemE> getByQuery_Item(GetListByQueryE queryE, ReturnCodeE error)
    {
        return getByQuery(queryE,error,"Wygl_Equip_MaintainPlanItem",MaintainPlanItemE.class);
    }

    public List<MaintainPlanMaterialE> getByQuery_Material(GetListByQueryE queryE, ReturnCodeE error)
    {
        return getByQuery(queryE,error,"Wygl_Equip_MaintainPlanMaterial",MaintainPlanMaterialE.class);
    }

    public int getCountByQuery(GetListByQueryE queryE, ReturnCodeE error)
    {
        return getCountByQuery(queryE, error, "Wygl_Equip_MaintainPlan");
    }

    /**
     * 保存返回的任务列表
     */
    public ReturnCodeE Save_Down(List<MaintainPlanE> resultLit) {
        // Rows for all three tables are collected first and written afterwards. For example, two
        // plans with three items each give two main rows, six item rows and every material of both
        // plans.
        ReturnCodeE result = new ReturnCodeE();

        List<ContentValues> mainList = new ArrayList<ContentValues>();
        List<ContentValues> itemList = new ArrayList<ContentValues>();
        List<ContentValues> materialList = new ArrayList<ContentValues>();

        // Each plan needs non-null ItemList and MaterialList, since both are iterated unchecked
        // and a null list throws NullPointerException.
        for (MaintainPlanE item : resultLit) {

            // 准备数据
            ContentValues values = new ContentValues();
            values.put("ID", item.ID);


            values.put("EquipID", item.EquipID);
            values.put("EquipName", item.EquipName);

            values.put("EquipCode", item.EquipCode);


            values.put("Location", item.Location);//设备位置

            values.put("ClassCycName", item.ClassCycName);//保养类型
            values.put("TypeName",item.TypeName);//设备类型
            values.put("ClassCycValue", item.ClassCycValue);//保养周期

            values.put("ChargeUserID", item.ChargeUserID);
            values.put("ChargeUserName", item.ChargeUserName);

            values.put("HouseID", item.HouseID);
            values.put("HouseName", item.HouseName);
            values.put("AncestorName", item.AncestorName);

            values.put("Comment",item.Comment);//备注


            values.put("Remark",item.Remark);//交办内容
            values.put("AncestorName",item.AncestorName);

            values.put("ManHour",item.ManHour);

            values.put("CompletedDate", item.CompletedDate);
            values.put("BeginDate",item.BeginDate);
            values.put("Status", item.Status);
            values.put("FinishStatus", item.FinishStatus);
            values.put("MaintainUserID", item.MaintainUserID);
            values.put("MaintainUserName", item.MaintainUserName);
            values.put("MaintainContent", item.MaintainContent);

            values.put("FileID", item.FileID);
            values.put("FileCount", item.FileCount);
            // Downloaded rows get IsUpLoad = 1 whatever the server sent; Save later overwrites it
            // with the plan's own IsUpload value.
            values.put("IsUpLoad", 1);

            values.put("ServiceID",item.ServiceID);
            values.put("EquipStatus", item.EquipStatus);
            values.put("UnusualFinishReason",item.UnusualFinishReason);

            values.put("PlanName", item.PlanName);
            values.put("Operationtype",item.Operationtype);
            mainList.add(values);

            for (MaintainPlanItemE item_ : item.ItemList) {

                values = new ContentValues();
                values.put("ID", item_.ID);


                // The parent link comes from the child entity's own MaintainPlanID, not from
                // item.ID, so it must already match the plan.
                values.put("MaintainPlanID", item_.MaintainPlanID);

                values.put("ItemName", item_.ItemName);
                values.put("ItemOrderID", item_.ItemOrderID);
                values.put("IsChecked", item_.IsChecked);
                values.put("ProjectCompletor", item_.ProjectCompletor);
                values.put("ProjectCompletorName", item_.ProjectCompletorName);
                values.put("ProjectCompletTime",item_.ProjectCompletTime);

                itemList.add(values);
            }


            for (MaintainPlanMaterialE item_ : item.MaterialList) {
                values = new ContentValues();
                values.put("ID", item_.ID);


                values.put("MaintainPlanID", item_.MaintainPlanID);

                values.put("MaterialID", item_.MaterialID);

                values.put("MaterialName",item_.MaterialName);
                values.put("MaterialAmount",item_.MaterialAmount);
                values.put("MaterialBalance",item_.MaterialBalance);

                materialList.add(values);
            }
        }

        // The three inserts run separately; a main or item insert failure is returned at once,
        // otherwise the material insert's result is returned.
        result = insert("Wygl_Equip_MaintainPlan", mainList);
        if (result.Code <= 0)
            return result;
        result = insert("Wygl_Equip_MaintainPlanItem", itemList);
        if (result.Code <= 0)
            return result;

        result =insert("Wygl_Equip_MaintainPlanMaterial", materialList);

        return result;
    }

    /**
     * Writes local edits of one plan. Only the completion, status, user, content, count and
     * equipment-status fields of the plan row change, each item row is updated by its ID, and the
     * plan's materials are replaced.
     */
    public ReturnCodeE Save(MaintainPlanE item)
    {
        ReturnCodeE result = new ReturnCodeE();
        //修改基础信息
        ContentValues values = new ContentValues();
        values.put("IsUpload", item.IsUpload);
        values.put("CompletedDate", item.CompletedDate);
        values.put("Status",item.Status);
        values.put("FinishStatus", item.FinishStatus);
        values.put("UnusualFinishReason",item.UnusualFinishReason);
        values.put("MaintainUserID", item.MaintainUserID);
        values.put("MaintainUserName", item.MaintainUserName);
        values.put("MaintainContent", item.MaintainContent);
        values.put("ManHour",item.ManHour);
        values.put("Remark",item.Remark);
        values.put("FileCount",item.FileCount);
        values.put("EquipStatus", item.EquipStatus);

        // A failed plan or item update is returned at once; otherwise only the last step's
        // outcome is returned.
        result = update("Wygl_Equip_MaintainPlan", values, item.ID);
        if (result.Code <= 0)
            return result;

        //修改保养项目
        for(MaintainPlanItemE item_:item.ItemList)
        {
            values = new ContentValues();
            values.put("IsChecked",item_.IsChecked);
            values.put("ProjectCompletor", item_.ProjectCompletor);
            values.put("ProjectCompletorName", item_.ProjectCompletorName);
            values.put("ProjectCompletTime",item_.ProjectCompletTime);

            // The first failing item update ends the method, with the plan update and earlier item
            // updates already written.
            result =update("Wygl_Equip_MaintainPlanItem", values, item_.ID);
            if (result.Code <= 0)
                return result;
        }

        //修改使用材料
        exeSQL("delete from Wygl_Equip_MaintainPlanMaterial where MaintainPlanID = "+item.ID);
        // Materials are replaced, not updated: every row with this plan's ID was deleted above,
        // and each material is inserted without an ID value. An empty MaterialList leaves the plan
        // with no materials and returns the plan or item result.
        for (MaintainPlanMaterialE item_ : item.MaterialList) {
            values = new ContentValues();

            values.put("MaintainPlanID", item_.MaintainPlanID);
            values.put("MaterialID", item_.MaterialID);
            values.put("MaterialName",item_.MaterialName);
            values.put("MaterialAmount",item_.MaterialAmount);
            values.put("MaterialBalance",item_.MaterialBalance);

            result =insert("Wygl_Equip_MaintainPlanMaterial", values);
        }
        

        return result;
    }

    public ReturnCodeE Callback_Upload(String up_ids)
    {
        // up_ids is placed inside the IN list unchanged, so it must be comma-separated numeric IDs
        // such as "5,7,9".
        return exeSQL("Update Wygl_Equip_MaintainPlan set IsUpload=1 where ID in("+up_ids+")");
    }

    public ReturnCodeE Callback_Upload(List<MaintainPlanE_Save> items)
    {
        String up_ids = "";
        for(MaintainPlanE_Save item:items)
        {
            // Commas go only between IDs, so plans 5, 7 and 9 give "5,7,9"; an empty list gives an
            // empty string.
            up_ids+= (up_ids.length()>0 ? "," : "")+item.ID;
        }

        return Callback_Upload(up_ids);
    }

    public ReturnCodeE UpdateServiceID(long ID, long ServiceID)
    {
        // Both values are numbers, so they are concatenated straight into the statement.
        return exeSQL("Update Wygl_Equip_MaintainPlan set ServiceID = "+ServiceID+" where ID = "+ID);
    }

}
