/*
 * Holds one long-pending unpaid charge for a house: the owed sum, the charge item, its calculation
 * period and its due date.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

/**
 * 欠费详情 -- 长期挂起的费用详情
 */

public class ArrearsDelayItemE {

    public long HouseID;
    public String HouseName;
    public float LackChargeSum;
    public String ChargeItemName;
    public String CaleStartDate;
    public String CaleEndDate;
    public String ShouldChargeDate;

}
