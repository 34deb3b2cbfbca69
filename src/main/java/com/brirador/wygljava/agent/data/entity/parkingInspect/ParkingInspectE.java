package com.brirador.wygljava.agent.data.entity.parkingInspect;

import java.util.ArrayList;

/**
 * Full plan with display names; the _Save and _Upload forms keep only the fields that are sent.
 */
public class ParkingInspectE {
    public long ID;
    public int PrecinctID;//物业ID
    public long ParkingID;//车位ID
    public String ParkingName;//车位名称
    public int CycleTypeID;//周期类型
    public String CycleTypeName;//周期类型名
    public String CycErrSpanName;//轮次
    public int PlanStatus;//巡查状态
    public String PlanStatusName;//巡查状态名
    public int OpUserID;//操作人员
    public String OpUserName;//操作人员名称
    public String OpStartTime;//开始巡查
    public String OpEndTime;//结束巡查
    /**
     * Whether the plan has been uploaded; items carry their own IsUpload flag.
     */
    public int IsUpload;//是否已经上传

    public ArrayList<ParkingInspectItemE> ItemList;//车位巡查单项

}
