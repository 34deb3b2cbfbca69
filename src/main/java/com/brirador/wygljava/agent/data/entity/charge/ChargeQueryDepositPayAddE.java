/*
 * Serializable holder for one payment entry: customer, house and charge IDs with their names,
 * Balance and ChargeSum as doubles, and calculation dates kept as unparsed strings.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargeQueryDepositPayAddE implements Serializable {
    public double Balance;
    public double ChargeSum;
    public long ChargeID;
    public long CustomerID;
    public long HouseID;
    public String Remark;
    public String ChargeName;
    public String CustomerName;
    public String HouseName;
    public String CalcStartDate;
    public String CalcEndDate;


}
