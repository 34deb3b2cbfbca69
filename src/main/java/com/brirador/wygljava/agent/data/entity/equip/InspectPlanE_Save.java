package com.brirador.wygljava.agent.data.entity.equip;

import java.util.ArrayList;

/**
 * 巡检计划-完成巡检计划保存使用的实体
 */
public class InspectPlanE_Save {
    public long ID;
    public int Seconds;
    public short EquipStatus;
    public long OpUserID;
    public String OpStartTime;
    public String OpEndTime;
    /**
     * Child results saved together with the plan; the upload query appends the plan's items here.
     */
    public ArrayList<CheckItemInspectE_Save> lstCheck_Save = new ArrayList<>();
}
