/*
 * One row in the list of households in arrears, pairing house and customer details with a mobile
 * phone number, the owed sum and the name of the latest progress status.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

/**
 * 欠费用户清单
 */

public class ArrearsListItemE {

    public long HouseID;
    public String HouseName;
    public long ChargeReminderLetterID;
    public long CustomerID;
    public String CustomerName;
    public String CustomerTypeName;
    public String MobilePhone;
    public String LastOperatorDate;
    public float LackChargeSum;
    public String LastProgressStatusName;

}
