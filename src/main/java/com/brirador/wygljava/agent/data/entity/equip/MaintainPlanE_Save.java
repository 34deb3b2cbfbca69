/*
 * Serializable subset of MaintainPlanE sent when a maintenance work order is saved: status, finish
 * details, content, remark, man-hours, executor, equipment status, and the child item and material
 * lists, keyed by the plan ID.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工单保存。
 */
public class MaintainPlanE_Save implements Serializable {
    public long ID;
    public String Status;  //维保计划状态
    public String FinishStatus;
    public String UnusualFinishReason;
    public String MaintainContent;
    public String Remark; //描述
    public String CompletedDate;  //完成时间。维保完成时间
    public double ManHour;
    public long MaintainUserID;
    public String MaintainUserName;
    public short EquipStatus;
    public ArrayList<MaintainPlanItemE> ItemList;  //维保项目列表
    public ArrayList<MaintainPlanMaterialE> MaterialList; //材料更新列表更新信息
}
