/*
 * One temporary-payment charge, identified by ID and item, with its amount and finance-sync
 * status.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargeTempPayChargeIDE {
    public long ChargeID;
    public long ChargeItemID;
    public double ChargeSum;
    public String ChargeItemName;
    /**
     * 是否已做数据同步到财务，值域为1已同步，-1未数据同步
     */
    public int IsDataSyncToCW;

    public String ChargeName;
}
