/*
 * Serializable record of one check item within an inspection plan, linked back through
 * EmptyHouseInspectPlanID, with its result, remark, attached file and order.
 */
package com.brirador.wygljava.agent.data.entity.emptyHouseInspect;

import java.io.Serializable;

public class EmptyHouseInspectItemE implements Serializable {

    //    "ID":364640,"EmptyHouseInspectPlanID":99448,
//    "ItemName":"施工资料检查","ItemContent":"施工资料存在、完好",
//    "ItemResult":0,"ItemRemark":"","FileID":1407858,
//    "FileCount":0,"IsUpload":0,"OrderID":1
    public int ID;
    public int EmptyHouseInspectPlanID;
    public String ItemName;
    public String ItemContent;
    /**
     * ItemResult is an int code, and the sample shows 0.
     */
    public int ItemResult;
    public String ItemRemark;
    public long FileID;
    public int FileCount;
    public int IsUpload;
    public int OrderID;
}
