/*
 * Builds request payloads for the charge-payment API; nothing here sends a request. Each public
 * method overwrites the inherited APICode with the code of one operation and returns that
 * operation's parameters. The two pay-submission calls return the shared BaseRequestBean holding
 * the submitted model; every other method returns a map. Because every builder writes the same
 * APICode field, it matches only the builder called most recently. Most maps start from the base
 * class's getReqData(). The order-number submission and the three calls after beScanQrCodePay
 * start from an empty map and carry only the keys they add.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.text.TextUtils;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.HashMap;

public class B_ChargePay extends BBase {
    /**
     * There is one request bean per instance, and both submitOrderAndGetPay builders reuse it.
     * Each call replaces its Data, so a bean returned earlier changes when either builder runs
     * again.
     */
    BaseRequestBean request = new BaseRequestBean<>();

    public int Code;
    public String Summary;
    public String QrUrl;

    public B_ChargePay() {
        // Stores this instance in the request's t field. Since it is the same object, APICode
        // values set later by the builders are visible through it.
        request.t = this;
    }

    //提交订单 获取支付二维码
    public BaseRequestBean submitOrderAndGetPayQrCode(ChargePayOrderSubmitE model) {
        APICode = "5102";
        // Rounds the caller's PayAmount in place to two decimals. getRound yields text, which
        // Double.valueOf parses back, so the model passed in is changed as well as sent.
        model.PayAmount = Double.valueOf(Utils.getRound(model.PayAmount, 2));
        request.Data = model;
        return request;
    }

    //提交订单 返回支付结果Model
    public BaseRequestBean submitOrderAndGetPayResult(ChargePayOrderSubmitE model) {
        // Same as the QR-code submission except for the API code, and both return the same request
        // object.
        APICode = "5103";
        model.PayAmount = Double.valueOf(Utils.getRound(model.PayAmount, 2));
        request.Data = model;
        return request;
    }

    //检查支付状态
    public HashMap<String, String> checkOrderIsPaySuccess(String orderNo, String precinctShortName) {
        APICode = "5104";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("OrderNo", orderNo);
        mapp.put("PrecinctShortName", precinctShortName);
        return mapp;
    }

    //订单现金缴费
    public HashMap<String, String> submitOrderAndPayByCash(String contractNos, double payAmount, String payDate, String precinctShortName) {
        // For a cash payment, SquareTypeID and Remark are fixed values. syncPaySuccess shares this
        // code but takes SquareTypeID from the caller and names the order OutTradeNo.
        APICode = "5002";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("ContractNo", contractNos);
        mapp.put("PayAmount", Utils.getRound(payAmount, 2));
        mapp.put("PayDate", payDate);
        mapp.put("PrecinctShortName", precinctShortName);
        mapp.put("SquareTypeID", "110");
        mapp.put("Remark", "TRADE_SUCCESS");
        return mapp;
    }

    //订单查询 chargeDetailID非0时按明细ID查询, 否则按订单号查询
    public HashMap<String, String> getOrderDetail(String orderNo, long chargeDetailID) {
        APICode = "5106";
        HashMap<String, String> mapp = super.getReqData();
        // Exactly one key is sent, and a nonzero chargeDetailID wins. For example, ("A1", 0) sends
        // OrderNo=A1, while ("A1", 7) sends only ChargeDetailID=7 and drops the order number.
        if (chargeDetailID != 0)
            mapp.put("ChargeDetailID", "" + chargeDetailID);
        else
            mapp.put("OrderNo", orderNo);
        return mapp;
    }

    //订单撤销
    public HashMap<String, String> doOrderCancel(String orderNo) {
        APICode = "5108";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("OrderNo", orderNo);
        return mapp;
    }

    //订单退款
    public HashMap<String, String> doOrderRefunds(String orderNo, double orderAmount, String precinctShortName, int payType) {
        APICode = "5109";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("OrderNo", orderNo);
        mapp.put("OrderAmount", Utils.getRound(orderAmount, 2));
        mapp.put("PrecinctShortName", precinctShortName);
        mapp.put("PayType", "" + payType);
        return mapp;
    }

    //开票
    public HashMap<String, String> doPrintBill(String orderNo, String chargeDetailIda, ChargePayBillE model) {
        APICode = "5110";
        HashMap<String, String> mapp = super.getReqData();
        // A non-empty order number takes precedence; only a null or empty one sends the detail-ID
        // list instead. The model's fields are read below with no check, so it must not be null.
        if (!TextUtils.isEmpty(orderNo))
            mapp.put("OrderNo", orderNo);
        else
            mapp.put("ChargeDetailIDList", chargeDetailIda);
        mapp.put("KPRUserName", model.KPRUserName);
        mapp.put("FHRUserName", model.FHRUserName);
        // The key BillTitle is filled from the model's BillRise field.
        mapp.put("BillTitle", model.BillRise);
        mapp.put("CustomerTaxCode", model.CustomerTaxCode);
        mapp.put("CustomerAddressPhone", model.CustomerAddressPhone);
        mapp.put("CustomerBankAccount", model.CustomerBankAccount);
        mapp.put("BillRemark", model.BillRemark);
        mapp.put("BillType", model.BillType);
        return mapp;
    }

    //按发票抬头获取历史记录
    public HashMap<String, String> getBillHistory(String billTitle) {
        APICode = "5123";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("BillTitle", billTitle);
        return mapp;
    }

    //获取费用明细须知
    public HashMap<String, String> getDetailNeedKnow(long houseID, String chargeIDs) {
        APICode = "5124";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("HouseID", "" + houseID);
        mapp.put("ChargeIDs", chargeIDs);
        return mapp;
    }

    //提交订单
    public HashMap<String, Object> submitOrderAndGetOrderNo(ChargePayOrderSubmitE model) {
        APICode = "5101";
        // This map is built from scratch and typed to Object, so detail and discount values go in
        // as the model holds them. Only OrderAmount and PayType are turned into text, and the
        // model itself is not modified.
        HashMap<String, Object> mapp = new HashMap<>();
        mapp.put("PrecinctShortName", model.PrecinctShortName);
        mapp.put("ContractNos", model.ContractNo);
        mapp.put("dContractNos", model.dContractNos);
        mapp.put("SubjectName", model.Subject);
        mapp.put("OrderAddress", model.OrderAddress);
        mapp.put("OrderAmount", Utils.getRound(model.PayAmount, 2));
        mapp.put("PayType", model.PayType + "");
        mapp.put("DepositDetail", model.DepositDetail);
        mapp.put("PreDetail", model.PreDetail);
        mapp.put("DiscountMode", model.DiscountMode);
        mapp.put("DiscountList", model.DiscountList);
        mapp.put("CustomerID", model.CustomerID);
        mapp.put("BillID", model.BillID);
        mapp.put("PushType", model.PushType);
        return mapp;
    }

    //支付同步  type=1 与其他类型使用不同的接口和参数
    public HashMap<String, String> syncPaySuccess(int type, String chargeIDs, String orderNo,
                                                  double payAmount, String billNo, String payDate,
                                                  String precinctShortName, String squareTypeID, String remark, String thirdTransData) {
        HashMap<String, String> mapp = super.getReqData();
        // Type 1 uses 500203 and sends IDs, OrderNo and the stored user's ID from
        // LocalStoreSingleton. Any other type uses 5002, sends the order as OutTradeNo, fixes
        // Remark to TRADE_SUCCESS and moves the caller's remark to PayRemark. precinctShortName is
        // sent only in that second branch.
        if (type == 1) {
            APICode = "500203";
            mapp.put("IDs", "" + chargeIDs);
            mapp.put("OrderNo", orderNo);
            mapp.put("BillNo", billNo);
            mapp.put("PayAmount", Utils.getRound(payAmount, 2));
            mapp.put("PayDate", payDate);
            mapp.put("SquareTypeID", squareTypeID);
            mapp.put("UserID", "" + LocalStoreSingleton.getInstance().getUserId());
            mapp.put("Remark", remark);
            mapp.put("ThirdTransData", thirdTransData);
        } else {
            APICode = "5002";
            mapp.put("OutTradeNo", orderNo);
            mapp.put("PayAmount", Utils.getRound(payAmount, 2));
            mapp.put("BillNo", billNo);
            mapp.put("PayDate", payDate);
            mapp.put("PrecinctShortName", precinctShortName);
            mapp.put("SquareTypeID", squareTypeID);
            mapp.put("Remark", "TRADE_SUCCESS");
            mapp.put("PayRemark", remark);
            mapp.put("ThirdTransData", thirdTransData);
        }
        return mapp;
    }


    //获取电子发票信息
    public HashMap<String, String> getDzBill(String dzIDs) {
        APICode = "5113";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("DzIDs", dzIDs);
        return mapp;
    }

    //获取支付方式配置
    public HashMap<String, String> getPayConfig(long precinctID, int payType) {
        APICode = "5114";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("PrecinctID", "" + precinctID);
        mapp.put("PayType", "" + payType);
        return mapp;
    }

    //被扫二维码付款
    public HashMap<String, String> beScanQrCodePay(String merchantID, String posID, String branchID,
                                                   String pub, String orderID, String qrCode, String amount,
                                                   String proInfo, String remark1, String remark2) {
        APICode = "5102CCB";
        HashMap<String, String> mapp = super.getReqData();
        mapp.put("MerchantID", merchantID);
        mapp.put("PosID", posID);
        mapp.put("BranchID", branchID);
        mapp.put("Pub", pub);
        mapp.put("OrderID", orderID);
        mapp.put("QrCode", qrCode);
        mapp.put("Amount", amount);
        mapp.put("ProInfo", proInfo);
        mapp.put("Remark1", remark1);
        mapp.put("Remark2", remark2);
        return mapp;
    }

    //扫描二维码付款
    public HashMap<String, String> scanQrCodePay(String merchantID, String posID, String branchID,
                                                 String pub, String orderID, String payment,
                                                 String remark1, String remark2) {
        APICode = "5103CCB";
        // This and the two following builders start from an empty map, so none of the getReqData()
        // entries are included.
        HashMap<String, String> mapp = new HashMap<>();
        mapp.put("MerchantID", merchantID);
        mapp.put("PosID", posID);
        mapp.put("BranchID", branchID);
        mapp.put("Pub", pub);
        mapp.put("OrderID", orderID);
        mapp.put("Payment", payment);
        mapp.put("Remark1", remark1);
        mapp.put("Remark2", remark2);
        return mapp;
    }

    //定单状态查询
    public HashMap<String, String> queryOrderStatus(String orderID) {
        APICode = "5104CCB";
        HashMap<String, String> mapp = new HashMap<>();
        mapp.put("OrderID", orderID);
        return mapp;
    }

    //退款
    public HashMap<String, String> doOrderRefundsJianHang(String merchantID, String userID,
                                                          String password, String orderID, String money) {
        APICode = "5105CCB";
        // The merchant credentials, including the password, go into the map as plain values.
        HashMap<String, String> mapp = new HashMap<>();
        mapp.put("MerchantID", merchantID);
        mapp.put("UserID", userID);
        mapp.put("Password", password);
        mapp.put("OrderID", orderID);
        mapp.put("Money", money);
        return mapp;
    }
}
