/*
 * One pending warehouse count task to confirm: storehouse, plan date window, workflow task, step
 * and plan-detail IDs, plan name, count type, mold, asset type, manager and scheme status.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 仓库盘点界面 查询待确认的盘点任务
 */

public class AssetsWarehouseCheckDataE {

    public long StoreHouseID;
    public String StoreHouseName;
    public String PlanBeginDate;
    public String PlanEndDate;
    public long ErpProcessTaskID;
    public long StepID;
    public long PlanDetailID;
    public String PlanName;
    public String InventoryType;
    public String InventoryMold;
    public String InventoryAssetType;
    public String SHManageUserName;
    public String SchemeStatus;

}
