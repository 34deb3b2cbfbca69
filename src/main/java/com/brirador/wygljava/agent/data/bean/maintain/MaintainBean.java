/*
 * Describes one maintenance task as the server returns it, with its equipment, schedule, outcome
 * and checklist items, and builds the request maps for five maintenance operations. Each builder
 * writes its own code into the inherited APICode field, takes the base map from super.getReqData()
 * and adds its parameters as strings. As a result, the code left on an instance is the one from
 * the last builder called. The builders read none of the bean's own fields.
 */
package com.brirador.wygljava.agent.data.bean.maintain;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MaintainBean extends BBase{
    public int ID;
    public int HouseID;//设备所在房屋；
    public String HouseName;
    public int EquipID;//设备id
    public String EquipName;//设备名称
    public String EquipCode;//设备编号
    public Date BeginDate;//计划维保日期
    public int FinishStatus;//完成情况：1 已完成、2 未完成
    public String FinishStatusName;//完成情况名称
    public float ManHour;//维保工时
    public String MaintainContent;//维保内容
    public String UnusualFinishReason;//未完成原因
    public String Comment;//用户的操作记录
    public String TypeName;//类型名称；“计划”:0；“临时”:1；“巡检”:2
    public String Location;//区域
    public String Status;//状态：“待办”:0；“完成”:1；“取消”:2；“超期”:3；“拒绝”:4；
    public String ClassCycName;//维保周期名称
    public String AncestorName;//设备类型；如，电梯
    public String ChargeUserName;//维保负责人姓名
    public long FileID;//维保保单图片

    /**
     * Checklist items of this task; with no initializer the list stays null until something fills
     * it from a response.
     */
    public List<MaintainProject> ItemList;

    /**
     * Plain nested holder with no behaviour; its completion time is text, unlike the Date used for
     * BeginDate above.
     */
    public static class MaintainProject{
        public int ID;//维修项目ID
        public int MaintainPlanID;//维修任务ID；
        public int ItemOrderID;//任务编号
        public String ItemName;//维修项目名称;
        public int IsChecked;//是否已检查：0：否；1：是
        public String ProjectCompletTime;//项目完成时间
        public int ProjectCompletor;//项目完成人ID
        public String ProjectCompletorName;//项目完成人
    }

    /**
     * Parameters BeginDate, FinishStatus and Status shadow the fields of the same name, so the map
     * takes only the arguments. The two nullable Integer filters become an empty string when null
     * instead of the text null: FinishStatus null gives "", FinishStatus 1 gives "1". String
     * arguments are stored as given, null included.
     */
    public HashMap<String, String> getMaintainList(int ChargeUserID, String BeginDate, String planBeginDate,
                                                   String planEndDate, Integer FinishStatus, Integer Status,
                                                   String EquipName){
        APICode = "203030";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ChargeUserID", ChargeUserID + "");
        mapNewsRequest.put("BeginDate", BeginDate);
        mapNewsRequest.put("PlanBeginDate", planBeginDate);
        mapNewsRequest.put("PlanEndDate", planEndDate);
        mapNewsRequest.put("FinishStatus", FinishStatus == null?"":FinishStatus + "");
        mapNewsRequest.put("Status", Status == null?"":Status +"");
        mapNewsRequest.put("EquipName", EquipName);
        return mapNewsRequest;
    }

    public HashMap<String, String> getMaintainDetail(int ChargeUserID, int MaintainID){
        APICode = "203031";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ChargeUserID", ChargeUserID + "");
        mapNewsRequest.put("ID", MaintainID + "");
        return mapNewsRequest;
    }

    /**
     * Every argument is copied as text; ManHour uses float-to-string conversion, so 2f is sent as
     * "2.0" and 1.5f as "1.5". The parameters shadow the fields ID, Status, FinishStatus, ManHour,
     * MaintainContent and UnusualFinishReason, which this call leaves unchanged.
     */
    public HashMap<String, String> completeMaintain(int ID, int Status, int FinishStatus, String CompletedDate,
                                                    int MaintainUserID, String MaintainUserName, float ManHour,
                                                    String MaintainContent, String UnusualFinishReason){
        APICode = "203032";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ID", ID + "");
        mapNewsRequest.put("Status", Status + "");
        mapNewsRequest.put("FinishStatus", FinishStatus + "");
        mapNewsRequest.put("CompletedDate", CompletedDate);
        mapNewsRequest.put("MaintainUserID", MaintainUserID + "");
        mapNewsRequest.put("MaintainUserName", MaintainUserName);
        mapNewsRequest.put("ManHour", ManHour + "");
        mapNewsRequest.put("MaintainContent", MaintainContent);
        mapNewsRequest.put("UnusualFinishReason", UnusualFinishReason);
        return mapNewsRequest;
    }

    /**
     * Type and MaintainBeginDate are passed straight through; a null MaintainBeginDate becomes a
     * null map value, which HashMap accepts.
     */
    public HashMap<String, String> updateMaintainItemStatus(int ID, int ChargeUserID, int Type, String MaintainBeginDate){
        APICode = "203033";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ID", ID + "");
        mapNewsRequest.put("ChargeUserID", ChargeUserID + "");
        mapNewsRequest.put("Type", Type + "");
        mapNewsRequest.put("MaintainBeginDate", MaintainBeginDate);
        return mapNewsRequest;
    }

    /**
     * String.valueOf keeps the full long, e.g. 12345678901 is sent as "12345678901".
     */
    public HashMap<String, String> getFileInfo(long FileID){
        APICode = "9902";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("FileID", String.valueOf(FileID));
        return mapNewsRequest;
    }
}
