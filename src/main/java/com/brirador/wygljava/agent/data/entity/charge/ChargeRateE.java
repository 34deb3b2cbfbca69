/*
 * Summary of due, unpaid and paid charge amounts, with a float percentage in Rate.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargeRateE {
    /**
     * 应缴费用
     */
    public double ChargeSum;
    /**
     * 未缴费用
     */
    public double UnPaidChargeSum;
    /**
     * 已缴费用
     */
    public double PaidChargeSum;
    /**
     * 百分比
     */
    public float Rate;
}
