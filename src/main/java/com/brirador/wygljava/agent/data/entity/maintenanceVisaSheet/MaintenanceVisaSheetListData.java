/*
 * Holds one row of a visa sheet list as public fields with no logic.
 */
package com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet;

public class MaintenanceVisaSheetListData {
    public long ID;
    /**
     * ServiceID and ServicesID are separate fields, and the class does not link them, so set each
     * one on its own when mapping.
     */
    public String ServiceID;
    public String UserName;
    public String CustomerName;
    public String CustomerRoomName;
    public String ReceptionUserName;
    public String ReceptionDate;
    public String ContactName; //联系人
    public String ContactPhone; //联系人电话
    public String Remark;
    public long RepairID;
    public String ServicesID;
    public String ServiceStateName; //维修状态名称
}
