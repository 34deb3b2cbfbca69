/*
 * Plain holder of one customer, house and charge item's prestore Balance plus frozen amount, both
 * as doubles.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargePreDetailE {

    public long CustomerID;
    public long HouseID;
    public long ChargeItemID;
    public double Balance;//预存款余量
    public double FrozenHangSum;//冻结挂账金额
    public String CustomerName;
    public String HouseName;
    public String ChargeItemName;

}
