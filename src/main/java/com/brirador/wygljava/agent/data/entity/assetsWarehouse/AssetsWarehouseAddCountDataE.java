/*
 * Details of a warehouse count sheet: storehouse, department, plan name and the per-material count
 * lines.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.util.List;

/**
 * 仓库盘点 盘点单 盘点详情
 */

public class AssetsWarehouseAddCountDataE {

    public long StoreHouseID;
    public String StoreHouseName;
    public String DeptID;
    public String DeptName;
    public String PlanName;
    public List<AssetsWarehousePlanDetailwithMaterial> Details;

}
