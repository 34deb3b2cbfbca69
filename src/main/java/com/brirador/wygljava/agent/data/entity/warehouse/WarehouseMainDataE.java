/*
 * Dashboard totals for a warehouse: overall count and amount, today's inbound and outbound amounts
 * and counts, and two further integer totals.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class WarehouseMainDataE
{

    /**
     * Total : 0
     * TotalAmount : 0
     * TodayInAmount : 0.0
     * TodayInNum : 0
     * TodayOutAmount : 205.93
     * TodayOutNum : 1
     * MoreTatal : 0
     * LessTotal : 15
     */

    public int Total;
    public float TotalAmount;
    public float TodayInAmount;
    public int TodayInNum;
    public float TodayOutAmount;
    public int TodayOutNum;
    public int MoreTatal;
    public int LessTotal;
}
