/*
 * Links a bill's number, code and images to the order details it lists; that list starts empty.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

public class ChargePayOrderBillE {
	public long DzID;
	public String BillNum;
	public String BillCode;
	public String BillJPG;
	public String BillJPGUrl;
	
	public List<ChargePayOrderDetailE> lstOrder = new ArrayList<ChargePayOrderDetailE>();
}
