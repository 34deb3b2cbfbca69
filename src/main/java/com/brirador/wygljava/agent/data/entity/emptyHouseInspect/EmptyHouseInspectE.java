/*
 * Holds one empty-house inspection plan for a house, with its operator, time window, status, cycle
 * type and items, matching the JSON sample below.
 */
package com.brirador.wygljava.agent.data.entity.emptyHouseInspect;

import java.util.ArrayList;

public class EmptyHouseInspectE {

//    "ID":99452,"HouseID":435,"HouseName":"1栋101",
//            "OpUserID":59,"OpUserName":"",
//            "OpStartTime":"2019\/8\/19 0:00:00",
//            "OpEndTime":"2019\/8\/20 23:59:00",
//            "PlanStatus":10190,"PlanStatusName":"未开始",
//            "CycleTypeID":-2,"CycleTypeName":"一次性",
//            "PrecinctID":25,"CycErrSpanName":"1",
//            "ItemNames":"检验其它业务","IsUpload":0

    public int ID;
    public long HouseID;
    public String HouseName;
    public int OpUserID;
    public String OpUserName;
    public String OpStartTime;
    public String OpEndTime;
    public int PlanStatus;
    public String PlanStatusName;
    public int CycleTypeID;
    public String CycleTypeName;
    public int PrecinctID;
    public String CycErrSpanName;
    public String ItemNames;
    public int IsUpload;

    /**
     * The item list starts null. ItemNames carries the names as one string, as in the sample, and
     * is set separately from these objects.
     */
    public ArrayList<EmptyHouseInspectItemE> ItemList;

}
