/*
 * One in-use return bill in the list: bill number, house and storehouse, applicant, dates,
 * returned asset, material names, check status, repair number, approval role and workflow
 * incident.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 在用的物资退库单 列表
 */

public class AssetsWarehouseInUseToDoAndBackBillE {

    public long ID;
    public String BillNo;
    public String HouseName;
    public String StoreHouseName;
    public String ApplyUserName;
    public String InOutStockDate;
    public String BackAssetsName;
    public String SubmitDate;
    public int CheckStatus;
    public String RepairNo;
    public int ApprovalRole;
    public String DetailMaterialNames;
    public String BPMIncident;

}
