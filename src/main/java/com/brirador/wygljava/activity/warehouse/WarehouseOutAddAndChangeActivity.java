package com.brirador.wygljava.activity.warehouse;

/**
 * 出库单 (opened by a service order's materials with ServiceID and TYPE 0, and by the warehouse's
 * Weex pages): the requisition form, which saves a new out-store bill of the chosen materials.
 */
public class WarehouseOutAddAndChangeActivity extends GoodsApplyAddActivity {
}
