/*
 * Serializable inspection-plan record for one piece of equipment within a task. It combines
 * scheduling data (task, schedule, cycle type and value, deviation window), progress counters, the
 * operator's start and end times, and display fields such as equipment name, image and status
 * name. toString covers every field.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * 巡检计划实体
 */
public class InspectPlanE implements Serializable {
    public String CycErrBeginDate;
    public String CycErrEndDate;
    public long ID;
    public long EquipID;
    public long ScheduleID;
    public long TaskID;
    public int Seconds;
    public short PlanStatus;
    public short EquipStatus;
    /**
     * These two counters are independent; nothing in this class keeps CompleteCount at or below
     * CheckItemCount.
     */
    public int CompleteCount;
    public int CheckItemCount;
    public long OpUserID;
    public String OpStartTime;
    public String OpEndTime;

    /**
     * A long here, whereas EquipInfoE stores ClassID as a String.
     */
    public long ClassID;
    public String EquipName;
    public String EquipCode;
    public String ImageUrl;
    public String Location;
    public short IsUpload;
    public int PlanIndex;
    public String PlanDate;

    public String PlanStatusName; //计划状态
    public int CycleTypeID;
    public String CycleTypeName;
    public String OpUserName;
    public String OperationType;
    public String DeviationBegin;
    public String DeviationEnd;

    public int Interval;
    public long ParentID;

    public int CycleCount;
    public int CycleValue;  //巡检计划周期值
    public String CycleName;

    /**
     * Prints every field, but not in declaration order: the two CycErr dates come after
     * CheckItemCount, not first.
     */
    @Override
    public String toString() {
        return "InspectPlanE{" +
                "ID=" + ID +
                ", EquipID=" + EquipID +
                ", ScheduleID=" + ScheduleID +
                ", TaskID=" + TaskID +
                ", Seconds=" + Seconds +
                ", PlanStatus=" + PlanStatus +
                ", EquipStatus=" + EquipStatus +
                ", CompleteCount=" + CompleteCount +
                ", CheckItemCount=" + CheckItemCount +
                ", CycErrBeginDate='" + CycErrBeginDate + '\'' +
                ", CycErrEndDate='" + CycErrEndDate + '\'' +
                ", OpUserID=" + OpUserID +
                ", OpStartTime='" + OpStartTime + '\'' +
                ", OpEndTime='" + OpEndTime + '\'' +
                ", ClassID=" + ClassID +
                ", EquipName='" + EquipName + '\'' +
                ", EquipCode='" + EquipCode + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Location='" + Location + '\'' +
                ", IsUpload=" + IsUpload +
                ", PlanIndex=" + PlanIndex +
                ", PlanDate='" + PlanDate + '\'' +
                ", PlanStatusName='" + PlanStatusName + '\'' +
                ", CycleTypeID=" + CycleTypeID +
                ", CycleTypeName='" + CycleTypeName + '\'' +
                ", OpUserName='" + OpUserName + '\'' +
                ", OperationType='" + OperationType + '\'' +
                ", DeviationBegin='" + DeviationBegin + '\'' +
                ", DeviationEnd='" + DeviationEnd + '\'' +
                ", Interval=" + Interval +
                ", ParentID=" + ParentID +
                ", CycleCount=" + CycleCount +
                ", CycleValue=" + CycleValue +
                ", CycleName='" + CycleName + '\'' +
                '}';
    }
}
