/*
 * Serializable discount line sent with a payment, built from an unpaid charge item and its
 * discount setting.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargeDiscountSubmitE implements Serializable {
	public String ChargeDetailID; // 应缴ID
	public String ContractNo; // 合同ID
	public long DiscountTypeID;
	public double DiscountAmount;
	
	public ChargeDiscountSubmitE(String chargeDetailID, String contractNo, long typeID, double amount){
		ChargeDetailID = chargeDetailID;
		ContractNo = contractNo;
		DiscountTypeID = typeID;
		DiscountAmount = amount;
	}
	
	/**
	 * Returns null when the item or its setting is null, or when finalAmount is not positive. !(x
	 * > 0) also rejects NaN: 0 or NaN gives null, while 12.5 gives an entry whose amount is 12.5.
	 */
	public static ChargeDiscountSubmitE newItem(ChargeQueryUnpayE item) {
		if (item == null || item.DiscountSetting == null) {
			return null;
		}
		if (!(item.DiscountSetting.finalAmount > 0)) {
			return null;
		}
		return new ChargeDiscountSubmitE(item.ChargeDetailIDList, item.ContractNo, item.DiscountSetting.DiscountItemID,
				item.DiscountSetting.finalAmount);
	}
}
