/*
 * Serializable parameters for printing a bill and pushing it to a customer: the bill ID, push
 * type, bill title, tax code and the email and phone contact channels.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/***************************************************
 * 描述:打印话费单及推送参数
 *
 **************************************************/
public class ChargeBillAndPushE implements Serializable{
    public int PushType;
    public long BillID;
    public String BillTitle;
    public String CustomerTaxCode;
    public String Email;
    public String MobilePhone;
}
