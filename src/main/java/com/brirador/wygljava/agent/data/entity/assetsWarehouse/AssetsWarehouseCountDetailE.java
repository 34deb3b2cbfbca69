/*
 * One count sheet in the list: storehouse, department, plan and scheme names, due date, check
 * status, remark and its material lines.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点单 列表
 */

public class AssetsWarehouseCountDetailE {

    public long StoreHouseID;
    public String StoreHouseName;
    public String DeptID;
    public String DeptName;
    public String PlanName;
    public String SchemeName;
    public String ToDate;
    public String CheckStatus;
    public int IsCheck;
    public String Remark;
    /**
     * Starts empty, so it can be read without a null check.
     */
    public List<AssetsWarehousePlanDetailwithMaterial> Details = new ArrayList<>();

}
