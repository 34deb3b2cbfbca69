/*
 * Summary row for one payment order in a list: serial, times, pay type name, amount, status,
 * house, charge item, billing period and customer. It has fewer fields than ChargePayOrderDetailE.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargePayOrderListE {
	    
	
	    public String TransSerial;
	    public String OrderNo;
	    public String OrderTime;
	    public String OrderPayTime;
	    public String PayTypeName;
	    public double OrderAmount;
	    public int OrderStatus;
	    
	    public long HouseID;
	    public String HouseName;
	    public long ChargeItemID;//可能为0
	    public String ChargeItemName;//充值则为充值，预存则为预存
	    public String CalcStartDate;
	    public String CalcEndDate;
	    
	    public long CustomerID;
	    public String CustomerName;
}
