/*
 * One count sheet on the warehouse count screen: scheme name and ID, plan name, check status, due
 * date, department, storehouse name and ID, and the checking user.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 仓库 盘点单 界面
 */

public class AssetsWarehouseQueryCountDataE {

    public String SchemeName;
    public String PlanName;
    public String CheckStatus;
    public String ToDate;
    public String DeptName;
    public int IsCheck;
    public long SchemeID;
    public long StoreHouseID;
    public String StoreHouseName;
    public String CheckUserName;

}
