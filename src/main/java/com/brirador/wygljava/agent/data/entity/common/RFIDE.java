/*
 * Holds one equipment point record as delivered in JSON like the sample below, plus address fields
 * and a selection flag.
 */
package com.brirador.wygljava.agent.data.entity.common;

public class RFIDE {

    /**
     *
     * "ID":6,"EquipID":"01000415","EquipName":"附巡5","AncestorName":"智能卡巡更",
     * "Location":"101101，010224，010225","PointName":"附巡5-1",
     * "PointTypeName":"巡更",
     * "IsRelated":1,"InstallDate":"2011-10-31 15:48:48","UpdateDate":"2014-04-02 16:45:31","Remark":""
     *
     */

    public long ID;
    public String EquipID;//编号 01000415
    public String EquipName;//equipmentPointReq 名称
    public String PointName;//点名称
    public String AncestorName;
    public String Location;//所在地点
    public String   PointTypeName;
    /**
     * IsRelated is an int flag, and the sample shows 1.
     */
    public int   IsRelated;
    public String InstallDate;
    public String UpdateDate;
    public String Remark;
    public String PointAddr; //地点(统一接口)

    public String   ClassName;
    public String HouseName ;//地址(统一接口)
    public String ParkingName;//在界面获取，地址(统一接口)

    /**
     * Selection state kept on the object itself. It starts false and does not appear in the sample
     * payload.
     */
    public boolean IsSelect=false;

}
