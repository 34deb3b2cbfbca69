/*
 * Summarises one in/out store bill: total value, IDs, bill number, department, type, check status,
 * material count, first material name, date, drawer details and business flag, plus a local
 * selection flag that starts false.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class WarehouseInOutStoreBillE
{

    /**
     * TotalBalance : 352.474500
     * ID : 31
     * BillNo : 11114000
     * DepartmentName : 111
     * BillType : 2
     * IsCheck : 0
     * TotalMaterialNum : 1
     * FistMaterialName : 球形传感器
     * InOutOpdate : 2016/11/30 0:00:00
     * DrawUserID : 7010
     * DrawDepartmentID : 2917
     * DrawDepartmentName : 111
     * CheckStatus : 0
     * BusinessFlag : 0
     * BusinessFlagName : 请领
     * DrawUName : null
     */

    public float TotalBalance;
    public long ID;
    public String BillNo;
    public String DepartmentName;
    /**
     * BillType and DrawDepartmentID are strings, although the sample sends numbers such as 2 and
     * 2917.
     */
    public String BillType;
    public int IsCheck;
    public String InOutUserName;
    public int TotalMaterialNum;
    public String FistMaterialName;
    public String InOutOpdate;
    public long DrawUserID;
    public String DrawUserName;
    public String DrawDepartmentID;
    public String DrawDepartmentName;
    public int CheckStatus;
    public int BusinessFlag;
    public String BusinessFlagName;
    public String DrawUName;
    public boolean IsSelect = false;/*是否被选中*/

}
