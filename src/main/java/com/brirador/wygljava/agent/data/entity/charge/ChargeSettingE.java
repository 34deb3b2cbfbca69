/*
 * Holds the charge settings page's OperationTime and whether receipts print three copies.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 存储缴费设置页面信息
 */
public class ChargeSettingE {
    public long OperationTime;
    public boolean IsPrintThree;//    为真打印三联，否则为两联
}
