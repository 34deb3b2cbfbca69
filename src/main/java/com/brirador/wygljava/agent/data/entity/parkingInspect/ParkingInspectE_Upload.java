package com.brirador.wygljava.agent.data.entity.parkingInspect;

import java.util.ArrayList;

/**
 * Upload form: it matches _Save but each item carries its FileID.
 */
public class ParkingInspectE_Upload {
    public long ID;
    /// <summary>
    /// 用户ID
    /// </summary>
    public int OpUserID;
    /// <summary>
    /// 开始巡查时间
    /// </summary>
    public String OpStartTime;
    /// <summary>
    /// 结束巡查时间
    /// </summary>
    public String OpEndTime;
    /// <summary>
    /// 巡查结果
    /// </summary>
    public int PlanStatus;
    /// <summary>
    /// 巡查单项
    /// </summary>
    public ArrayList<ParkingInspectItemE_Upload> ItemList;
}
