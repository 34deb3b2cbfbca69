/*
 * Count-sheet totals held as three pairs, an overall number and a counted number each for items,
 * materials and assets.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 仓库盘点 盘点单 获取统计信息
 */

public class AssetsWarehouseCountE {

    public int AllNum;
    public int InventoryNum;
    public int AllMaterielNum;
    public int InventoryMaterielNum;
    public int AllAssetNum;
    public int InventoryAssetNum;

}
