/*
 * The six values sent per line when uploading a count result: line ID, actual and book amounts,
 * surplus-or-loss amount, difference reason and remark.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 上传盘点结果
 */

public class AssetsWarehouseSaveMaterialE {

    public String Remark;
    
    public long ID;
    public float ActualAmount; // 实际库存数量
    public float InventorySurplusUnitPrice;// 盘点盈亏额
    public float AccountAmount;  // 账面数量
    public String DiffReason;
}
