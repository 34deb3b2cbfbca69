/*
 * Payment channel configuration: app credentials, an RSA key pair, compatibility keys, merchant
 * and partner identifiers, and a group of bank-specific fields. Every field is a plain public
 * string with no defaults or checks here, so any value not set stays null.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargePayConfigE {
    /** 应用ID **/
    public String AppID;
    /** 密钥 **/
    public String APPSECRET;

    /**
     * RSA公钥
     */
    public String RSAPublicKey;
    /**
     * RSA私钥
     */
    public String RSAPrivateKey;
    
    /**
     * 兼容微信支付的Key
     */
    public String KEY;
    /**
     * 兼容微信支付的商户号
     */
    public String MCHID;
    
    /**
     * 来源 下游合作伙伴ID
     */
    public String PartnerID;
    /**
     * 卖家邮箱（确定收款方）
     */
    public String SellerEmail;
    //支付宝ID
    /**
     * 卖家ID
     */
    public String MallId;

    /**
     * 商家收款号
     */
    public String MerchantId;

    public String Remark;
    
    /**
     * 消息推送密码
     */
    public String CancelPassword;
    
    //==========================银行用的========= begin
    public String CCB_BranchID;

    public String CCB_MerchantID;

    public String CCB_PosID;

    public String CCB_Pub;

    public String CCB_UserID;

    public String CCB_UserPassword;
    
    //==========================银行用的========= end
}
