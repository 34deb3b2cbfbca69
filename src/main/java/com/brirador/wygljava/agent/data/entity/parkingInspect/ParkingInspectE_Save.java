/*
 * Save form of a parking inspection, holding only the id, the operator, the times, the status and
 * the ParkingInspectItemE_Save items.
 */
package com.brirador.wygljava.agent.data.entity.parkingInspect;

import java.util.ArrayList;

public class ParkingInspectE_Save {
    public long ID;
    public int OpUserID;//操作人员
    public String OpStartTime;//开始巡查
    public String OpEndTime;//结束巡查
    public int PlanStatus;//巡查状态
    public ArrayList<ParkingInspectItemE_Save> ItemList;
}
