/*
 * Serializable payment order submission: payer, amount, order number and pay type, prepay and
 * deposit lines, receipt and push options, and discount entries with their mode. PreDetail and
 * DepositDetail start empty. DiscountList starts null, so it has to be assigned before any entries
 * are added.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargePayOrderSubmitE implements Serializable {
    
	    public String Subject;
	    public String PrecinctShortName;
	    public long CustomerID;
	    public String CustomerCode;
	    public String CustomerName;
    
    public double PayAmount;
    
    public String OrderNo;
    public int PayType;
    public int IsSyncPay;
    
    public List<ChargeQueryPrePayAddE> PreDetail = new ArrayList<ChargeQueryPrePayAddE>();
    public List<ChargeQueryDepositPayAddE> DepositDetail = new ArrayList<ChargeQueryDepositPayAddE>();

	
	    public String CW_Code;
		public String CW_CompanyCode;
	
	//支付通道预授权码
	    public String Dynamic_id;
	
        public long BillID;//生成小票ID（小票通用）
	    public int PushType;
        //OrderAddress
        public String OrderAddress;
        //ContractNo
        public String ContractNo;
        //PreSaleNo
        public String PreSaleNo;

    //优惠提交列表
    public List<ChargeDiscountSubmitE> DiscountList;

    /**
     * 优惠规则
     */
    public int DiscountMode;
    
    /** 抹尾 */
    public String dContractNos;
    
}
