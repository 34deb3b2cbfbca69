/*
 * Builds request parameters for charge and payment calls. Each method writes its request code into
 * the inherited APICode field, then returns either a key/value map from the base class or a shared
 * BaseRequestBean that carries an order entity. APICode is a single field that every method
 * overwrites, so the object holds the code of the last request built.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

/**
 * 缴费
 */
public class BCharge extends BBase {

    public String Summary;
    public int Code;

    /**
     * Field initializers run before this body, so request already exists when it is pointed back
     * at this object.
     */
    public BCharge() {
        request.t = this;
    }

    /**
     * The Code argument, not the int field, becomes the request code, and a null Code throws
     * NullPointerException at equals. With Code "5001" and CustomerID 12, the map gets CustomerID
     * "12" and IsNew "1".
     */
    public HashMap<String, String> getPaidList(String Code, long CustomerID, long ChargeDetailID) {
        APICode = Code;
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("CustomerID", CustomerID + "");
        if (Code.equals("5001")) {
            reqData.put("IsNew", "1");
        }
        return reqData;
    }

    /**
     * There is one instance per object. Both submit methods return it after replacing Data, so a
     * reference kept from an earlier call sees the later bean.
     */
    BaseRequestBean request = new BaseRequestBean<>();
    /**
     * 缴费/领货单---提交订单，获取支付的二维码
     */
    public BaseRequestBean submitOrderAndGetPayQrCode(ChargePayOrderSubmitE bean) {
        APICode = "5102";

        request.Data = bean;

        return request;
    }


    /**
     * 缴费/领货单---提交订单，并获取支付结果
     */
    public BaseRequestBean submitOrderAndGetPayResult(ChargePayOrderSubmitE bean) {
        APICode = "5103";

        request.Data = bean;

        return request;
    }

    /**
     * 缴费/领货单---查询订单是否支付成功
     */
    public HashMap<String, String> checkOrderIsPaySuccess(String orderNo, String precinctShortName) {
        APICode = "5104";

        HashMap<String, String> reqData = super.getReqData();
        reqData.put("OrderNo", orderNo);
        reqData.put("PrecinctShortName", precinctShortName);

        return reqData;
    }

    /**
     * 现金缴费
     */
    public HashMap<String, String> submitOrderAndPayByCash(String contractNo,float chargeAmount,String chargeDate,String precinctShortName)
    {
        APICode = "5002";

        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ContractNo",contractNo);
        // The float turns into its text form: 100f becomes "100.0" and 12.5f becomes "12.5".
        reqData.put("PayAmount", chargeAmount + "");
        reqData.put("PayDate", chargeDate);
        reqData.put("PrecinctShortName", precinctShortName);
        reqData.put("SquareTypeID", "110");  //110 为固定类型
        reqData.put("Remark", "TRADE_SUCCESS");

        return reqData;
    }

    /**
     * 查询订单详情
     */
    public HashMap<String, String> getOrderDetail(String orderNo, long chargeDetailId)
    {
        APICode = "5106";

        HashMap<String, String> reqData = super.getReqData();
        // Only one of the two keys is ever sent. With an id of 0 and order "A1", the map carries
        // OrderNo "A1" alone.
        if(chargeDetailId != 0)
            reqData.put("ChargeDetailID", chargeDetailId + "");
        else{ //chargeDetailId优先，否则使用orderNo
            reqData.put("OrderNo", orderNo);
        }

        return  reqData;
    }
}
