/*
 * Holds the order number, presale number, and company and customer codes for a submitted order.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargePayOrderSubmitResultE {
	
    public String OrderNo;
    public String PreSaleNo;
    
    public String CW_CompanyCode;
	public String CW_Code;
	public String CustomerCode;
}
