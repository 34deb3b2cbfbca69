package com.brirador.wygljava.agent.data.entity.parkingInspect;

/**
 * Keeps only the fields that are edited; the name and content are display only and are left out.
 */
public class ParkingInspectItemE_Save {
    public long ID;
    /// <summary>
    /// 所属车位巡查ID
    /// </summary>
    public long ParkingInspectPlanID;
    /// <summary>
    /// 巡查结果
    /// </summary>
    public int ItemResult;
    /// <summary>
    /// 备注
    /// </summary>
    public String ItemRemark;
}
