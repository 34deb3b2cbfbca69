package com.brirador.wygljava.agent.data.entity.parkingInspect;

/**
 * FileID is the only field missing from the _Save item, so set it once the photo upload is done.
 */
public class ParkingInspectItemE_Upload {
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
    /// <summary>
    /// 图片ID
    /// </summary>
    public long FileID;
}
