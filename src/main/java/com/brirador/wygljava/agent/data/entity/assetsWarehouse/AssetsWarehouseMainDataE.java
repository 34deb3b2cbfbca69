/*
 * Warehouse list totals held as two amount-and-money pairs, numbered 2 and 3, each starting at
 * zero.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 仓库列表
 */

public class AssetsWarehouseMainDataE {

    public float Amount2 = 0;
    public float TotalMoney2 = 0;
    public float Amount3 = 0;
    public float TotalMoney3 = 0;

}
