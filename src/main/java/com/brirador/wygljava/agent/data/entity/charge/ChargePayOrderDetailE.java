/*
 * Full detail of one payment order, covering payer, house, charge item, amounts, receipt printing
 * data and invoice fields. isDeposit classifies the order by its type. getIsBillEnable decides
 * from the billing permission flag and whether an invoice number is already present.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import android.text.TextUtils;

public class ChargePayOrderDetailE {
    public String BillJPG;//小票图片
    public String BillJPGUrl;//小票图片url
    public String BillNum;//发票号码
    
    public String ChargeRemark;//如果无内容则不显示
	    public long DzID;
	    public long UserID;
	    public String UserName;
	    public String PayOrderID;
	    
	    public long ChargeID;
	    public long ChargeItemID;
	    public String ChargeItemName;
	    public long HouseID;
	    public String HouseName;
	    public String PrecinctName;
	    public String PrecinctShortName;
	    public String CustomerCode;
	    public long CustomerID;
	    public String CustomerName;
    
    public String OrderNo;
    public double OrderAmount;
    //打印小票预留一位重印
    public String BillEnding1;
	//打印小票预留二位重印
    public String BillEnding2;
    public String TransID;
    
    public int PayType;
    public String CalcStartDate;//计算开始日期 缴费日志
    public String CalcEndDate;//计算结束日期 缴费日志
    public String ShouldChargeDate;//最后应缴日期
    
    public int Mantissa;//小数点后的位数
    public int ChargeRoundType;
    public int UseDegrees;
	    
    public String TransSerial;
    
    public String OrderTime;
    public String OrderPayTime;
    
    public String PayTypeName;//如果存在说明支付了
    public String OrderAddress;
    
    public int OrderType;
    
    public String ContractNo;
    public String PreSaleNo;
    //小票打印使用
    public String CW_Code;
	public String CW_CompanyCode;
    
    //=======================发票项相关 begin
	    
	    public int IsCanBill;//此订单是否可以打印发票 1是
	    
	    //小票
	    public String ThirdTransData;
	    
	    //发票抬头，分为公司名称和个人名称
	    public String BillTitle;
	  	//发票描述
	    public String BillRemark;
	    
	    public String CompanyName;
	    //如果有开过发票这两个字段则有值
	    public String BillRise;//( 购买方名称 )
	    public String CustomerTaxCode;
	    public String CustomerAddressPhone;
	    public String CustomerBankAccount;
	
	    public String FHRUserName;
	    public String KPRUserName;

	    //渠道类型
	    public String ChannelType;
    
  //=======================发票项相关 end

    public double PaidChargeSum;//已缴总额
    //明细
    public String Remark;
    
    public int OrderStatus;//缴费订单状态
	
	    /**
	     * True only for OrderType 2 or 3; any other value, including 0 when the field was never
	     * set, gives false.
	     */
	    public boolean isDeposit(){
	    	return (this.OrderType == 3 || this.OrderType == 2);
	    }
	    
	    /**
	     * True only when IsCanBill is 1 and BillNum is null or empty. For example, IsCanBill 1
	     * with BillNum already filled returns false because an invoice number already exists, and
	     * IsCanBill 0 returns false whatever BillNum holds.
	     */
	    public boolean getIsBillEnable(){
            if (IsCanBill == 1) {
                if (TextUtils.isEmpty(this.BillNum)) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Returns the public HouseName field as it stands, which may be null.
         */
        public String getHouseName(){
        	return this.HouseName;
        }
}
