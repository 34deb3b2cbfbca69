/*
 * Buyer and issuer details saved for an invoice, all held as strings, including BillType, whose
 * kind codes are stored as text rather than numbers.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/***************************************************
 * 描述:发票保存的信息
 *
 **************************************************/
public class ChargePayBillE {
    public String CustomerBankAccount;
    public String BillRemark;
    public String CustomerTaxCode;
    public String FHRUserName;
    public String BillTitle;
    public String KPRUserName;
    public String BillRise;//( 购买方名称 )
    public String CustomerAddressPhone; //购买方地址及电话
    
    public String BillType;//(1:增值普票 2：增值专票)
}
