/*
 * Reading and usage details for one charge due: the item and charge IDs, with meter readings,
 * usage, area and unit price kept as strings.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/***************************************************
 * 描述:需要知道的
 *
 **************************************************/
public class ChargeNeedKnowE {
    public long ChargeItemID;//账目Id
    public String ChargeItemName;//账目名称
    public long ChargeID;//应缴ID

    public String CurrentReadDegree;//本期抄表数
    public String LastReadDegree;//上期抄表数

    public String ChargeName;//账目+时间
    public String UseDegrees;//用量

    public String Area;//区域(产权面积|计费面积)

    public String PriceAndUnit;
}
