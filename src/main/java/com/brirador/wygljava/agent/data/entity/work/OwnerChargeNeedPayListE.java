/*
 * A Serializable record of one outstanding owner charge: dates, bill key, precinct, address,
 * customer, house, charge item and type, amounts and company.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class OwnerChargeNeedPayListE implements Serializable
{

    /**
     * ShouldChargeDate : 2016-04-13 16:41:57
     * BillKey : 10100,11700,0,2016/4/13 11:41:16,23185788-4124967,9
     * PrecinctID : 1135053
     * UserAddress : 空置客户_6(车位)
     * ContractNo :
     * HouseID : 0
     * HouseName :
     * ChargeItemID : 23
     * ChargeItemName : 车辆保险费
     * ChargeType : 10
     * ChargeItemTypeID : 2
     * BillDate : 2016-04-13
     * Amount : 338
     * Price : 338.00
     * BillAmount : 0.00
     * BillFines : 0.00
     * CompanyID : 1121925
     */

    public String ShouldChargeDate;
    /**
     * In the sample, BillKey is a single comma-separated string of six parts, and it is kept whole
     * as text.
     */
    public String BillKey;
    public long PrecinctID;
    public String PrecinctName;
    public String UserAddress;
    public String CustomerName;
    public String ContractNo;
    public long HouseID;
    public String HouseName;
    public long ChargeItemID;
    public String ChargeItemName;
    public int ChargeType;
    public int ChargeItemTypeID;
    public String BillDate;
    /**
     * Amount, Price, BillAmount and BillFines are float. In the sample, Amount 338 equals Price
     * 338.00, while BillAmount and BillFines are 0.00.
     */
    public float Amount;
    public float Price;
    public float BillAmount;
    public float BillFines;
    public long CompanyID;

    public String PrecinctShortName;


}
