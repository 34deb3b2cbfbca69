/*
 * One inbound or outbound bill in the warehouse list, with house, bill number, business type,
 * date, people, material count, total balance, first material name and check status.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 仓库列表 入库单、出库单
 */

public class AssetsWarehouseInOutStoreBillE {

    public long ID;
    public String HouseName;
    public String BillNo;
    public String BusType;
    public String InOutStockDate;
    public String CreateUserName;
    public String ApplyUserName;
    public int TotalMaterialNum;
    public float TotalBalance;
    public String DrawUName;
    public String DrawUserName;
    public String DrawDepartmentName;
    public String FistMaterialName;
    public long DrawUserID;
    public int CheckStatus;
    public String BusinessFlagName;
    public int BusinessFlag;
    public int IsCheck;
    /**
     * Starts false, so every bill in a new list is unselected.
     */
    public boolean IsSelect = false;

}
