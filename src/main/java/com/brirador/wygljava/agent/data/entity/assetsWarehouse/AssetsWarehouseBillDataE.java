/*
 * Payload for submitting an outbound bill, pairing the material lines with the bill header list;
 * both lists start empty, so callers only need to append.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交的出库单 实体
 */

public class AssetsWarehouseBillDataE {

    public List<AssetsWarehouseBillDataWithMaterialE> DetailJson = new ArrayList<>(); // 物资清单
    public List<AssetsWarehouseBillDataWithoutMaterialE> BillJson = new ArrayList<>(); // 出库单

}
