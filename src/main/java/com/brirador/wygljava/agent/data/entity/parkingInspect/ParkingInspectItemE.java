package com.brirador.wygljava.agent.data.entity.parkingInspect;

import java.io.Serializable;

/**
 * Serializable so one item can be passed between screens; FileID and FileCount tie it to the
 * attached photos.
 */
public class ParkingInspectItemE implements Serializable {
    public long ID;
    /// <summary>
    /// 所属车位巡查ID
    /// </summary>
    public long ParkingInspectPlanID;
    /// <summary>
    /// 项目名称
    /// </summary>
    public String ItemName;
    /// <summary>
    /// 项目内容
    /// </summary>
    public String ItemContent;
    /// <summary>
    /// 巡查结果
    /// </summary>
    public int ItemResult;
    /// <summary>
    /// 备注
    /// </summary>
    public String ItemRemark;
    public int FileCount;
    public long FileID;

    /**
     * Item level flag, separate from the plan's IsUpload.
     */
    public int IsUpload;
}
