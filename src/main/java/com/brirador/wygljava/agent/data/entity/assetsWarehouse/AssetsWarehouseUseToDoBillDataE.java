package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 在用物资管理
 * 领用申请单 提交实体
 */

public class AssetsWarehouseUseToDoBillDataE {

    /**
     * Both fields are JSON text that starts empty, not null.
     */
    public String BillJson =""; // 基本信息（单据）
    public String DetailJson =""; // 物资明细

}
