/*
 * Payment sync record for an order, which can be built from a submitted order, plus a nested
 * return code and message pair.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import com.brirador.wygljava.agent.util.DataUtils;

public class ChargePayOrderSyncE {
	public String OrderNo;
	public double PayAmount;
	public String PayDate;
	public String PrecinctShortName;
	
	public int OrderStatus;
	public String BillNo;
	public String Remark;
	
	public int IsSyncPay;
    public String ThirdTransData;
    public String ContractNo;
    public String SquareTypeID;
    
    public ChargePayOrderSyncE(){
    	
    }
    /**
     * Copies the order number, amount, precinct, sync flag and contract number, and stamps PayDate
     * with the current time. OrderStatus, BillNo and the other fields keep their defaults, and a
     * null order throws NullPointerException.
     */
    public ChargePayOrderSyncE(ChargePayOrderSubmitE order){
    	OrderNo = order.OrderNo;
        PayAmount = order.PayAmount;
        PayDate = DataUtils.getNowToFormatLong();
        PrecinctShortName = order.PrecinctShortName;
        
        IsSyncPay = order.IsSyncPay;
        ContractNo = order.ContractNo;
    }
	
	public static class ChargePayResultE
	{
		public String ReturnCode;
		public String Message;
	}
	
}
