package com.brirador.wygljava.agent.data.entity.charge;

/***************************************************
 * 描述:本界面所有成功的
 *
 **************************************************/
public class ChargeOverviewE {
    //今日收入
    public String thisDayAllPaidChargeSumStr;

    //本月到账
    public String thisYearChargeSumStr;
    //本月完成率
    public String thisYearRateStr;
    //上月完成率
    public String lastYearRateStr;
}
