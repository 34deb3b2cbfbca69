/*
 * Drives one payment for a list of unpaid charges. pay shows the pay-type popup; choosing a type
 * builds a single order from the charges, and submit sends it along the path that type needs: a
 * QR-code request, a barcode scan first, or a plain order submission. The hosting screen forwards
 * server replies to onHttpSuccess and screen results to onActivityResult. These then open the cash
 * or QR page, hand off to a ThirdPayUtils terminal helper, or report to OnResultListener. payType,
 * payOrder and thirdPayUtils carry the state between these calls, so results only make sense after
 * pay.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.activity.charge.ChargePayCashActivity;
import com.brirador.wygljava.activity.charge.ChargePayQrCodeActivity;
import com.brirador.wygljava.activity.charge.ChargePayTypePopWindow;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayTypeE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.util.Utils;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费界面的支付：选择支付方式，提交订单，按方式收款（现金、二维码、扫码、POS终端），结果回调界面。
 * 订单请求经界面的HttpTask发出，界面在onHttpSuccess、onActivityResult中转给本类。
 */
public class ChargePayUtils {

    /**
     * Request codes for the screens this class starts. onActivityResult passes any other code to
     * the terminal helper, so these must not clash with a terminal's codes, such as 0x61 to 0x63
     * in ThirdQingDongPayUtils.
     */
    public static final int REQUEST_CASH = 0x51;
    public static final int REQUEST_QR_CODE = 0x52;
    public static final int REQUEST_SCAN = 0x53;

    public interface OnResultListener {
        void onPaySuccess();

        void onOrderRefundsSuccess();

        /** 支付取消；orderID为已提交的订单号（未提交时为空） */
        void onActionCanceled(String orderID);

        void onOrderCancelSuccess();

        void onPrintBillSuccess(ChargePayOrderBillE payOrderBillE);
    }

    private final Activity activity;
    private final HttpTask httpTask;
    /**
     * Called from several result paths without a null check, so it must be set before any payment
     * starts.
     */
    private OnResultListener listener;
    /**
     * Kept across pay calls and handed to the popup as the current selection.
     */
    private ChargePayTypeE payType;
    private ChargePayOrderSubmitE payOrder;
    /**
     * Created by collect only for terminal payments; while it is set, onActivityResult forwards
     * unknown request codes to it.
     */
    private ThirdPayUtils thirdPayUtils;

    public ChargePayUtils(Activity activity, HttpTask httpTask) {
        this.activity = activity;
        this.httpTask = httpTask;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /** 应缴金额合计 */
    public double getPayAmount(List<ChargeQueryUnpayE> charges) {
        double sum = 0;
        if (charges != null) {
            for (ChargeQueryUnpayE charge : charges) {
                sum += charge.BillAmount;
            }
        }
        // A null or empty list sums to 0; the total goes through Utils.getRound(sum, 2) and is
        // parsed back to a double.
        return Double.valueOf(Utils.getRound(sum, 2));
    }

    /** 选择支付方式后提交订单 */
    public void pay(View anchor, final List<ChargeQueryUnpayE> charges) {
        final List<ChargePayTypeE> types = ChargePayTypeE.getPayType(activity);
        if (types.isEmpty()) {
            Toast.makeText(activity, "没有可用的支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each choice rebuilds payOrder from the charges, so a new attempt starts without an
        // earlier OrderNo.
        new ChargePayTypePopWindow(activity, types, payType, position -> {
            payType = types.get(position);
            payOrder = buildOrder(charges);
            submit();
        }).showPopupWindow(anchor);
    }

    private ChargePayOrderSubmitE buildOrder(List<ChargeQueryUnpayE> charges) {
        // Customer, address, precinct, bill and sync fields are copied from the first charge only;
        // an empty list would make get(0) throw.
        ChargeQueryUnpayE first = charges.get(0);
        ChargePayOrderSubmitE order = new ChargePayOrderSubmitE();
        order.PrecinctShortName = first.PrecinctShortName;
        order.CustomerID = first.CustomerID;
        order.CustomerName = first.CustomerName;
        order.OrderAddress = first.HouseName;
        // With three charges whose first item is named A, Subject becomes "A等3项"; a single charge
        // keeps the bare name.
        order.Subject = first.ChargeItemName + (charges.size() > 1 ? "等" + charges.size() + "项" : "");
        order.PayAmount = getPayAmount(charges);
        order.PayType = payType.platform;
        order.IsSyncPay = first.IsSyncPay;
        order.BillID = first.BillID;
        order.PushType = first.PushType;
        List<String> ids = new ArrayList<>();
        // Each charge contributes its ChargeDetailIDList when that is non-empty, else its
        // ChargeID; for example, "12,34" followed by ChargeID 56 gives ContractNo "12,34,56".
        for (ChargeQueryUnpayE charge : charges) {
            ids.add(TextUtils.isEmpty(charge.ChargeDetailIDList) ? String.valueOf(charge.ChargeID) : charge.ChargeDetailIDList);
        }
        order.ContractNo = TextUtils.join(",", ids);
        order.PreSaleNo = first.PreSaleNo;
        return order;
    }

    private void submit() {
        switch (payType.ID) {
            // QR types pass the result of submitOrderAndGetPayQrCode to doRequest directly, unlike
            // the default branch, which wraps its data in a BaseRequestBean.
            case ChargePayTypeE.PAY_TYPE_ALIPAY_QR:
            case ChargePayTypeE.PAY_TYPE_WEIXIN_QR: {
                B_ChargePay bean = new B_ChargePay();
                httpTask.doRequest(bean.submitOrderAndGetPayQrCode(payOrder));
                break;
            }
            // Scan types submit nothing yet: the scanner runs first, and onActivityResult sends
            // the order with the scanned code.
            case ChargePayTypeE.PAY_TYPE_ALIPAY_SCAN:
            case ChargePayTypeE.PAY_TYPE_WEIXIN_SCAN:
                activity.startActivityForResult(new Intent(activity, MipcaActivityCapture.class), REQUEST_SCAN);
                break;
            // The default branch sends only submitOrderAndGetOrderNo; no money is collected until
            // a reply carrying an OrderNo reaches onHttpSuccess.
            default: {
                BaseRequestBean<B_ChargePay> request = new BaseRequestBean<>();
                request.t = new B_ChargePay();
                request.Data = request.t.submitOrderAndGetOrderNo(payOrder);
                httpTask.doRequest(request);
                break;
            }
        }
    }

    /** 收款方式对应的终端 */
    private ThirdPayUtils getThirdPayUtils() {
        if (payType.ID == ChargePayTypeE.PAY_TYPE_QINGDONG) {
            // A new helper is built on each call. PAY_TYPE_QINGDONG always gets
            // ThirdQingDongPayUtils; any other type gets ThirdYiShengPayUtils when its
            // PLUGIN_PKGNAME package is installed, else ThirdYinLianPayUtils.
            return new ThirdQingDongPayUtils(activity);
        }
        if (Utils.checkPackage(activity, ThirdYiShengPayUtils.PLUGIN_PKGNAME)) {
            return new ThirdYiShengPayUtils(activity);
        }
        return new ThirdYinLianPayUtils(activity);
    }

    public void onHttpSuccess(BaseResponseData response, String code) {
        // Only the first Record entry is read, and only when it is a JSONObject; any other shape
        // leaves record null and sends each code to its failure branch.
        JSONObject record = response.Record != null && !response.Record.isEmpty() && response.Record.get(0) instanceof JSONObject
                ? (JSONObject) response.Record.get(0) : null;
        switch (code) {
            case "5101":
                // An order number lets collect start the matching collection; without one, only a
                // toast is shown and no listener method is called.
                if (record != null && !TextUtils.isEmpty(record.getString("OrderNo"))) {
                    payOrder.OrderNo = record.getString("OrderNo");
                    collect();
                } else {
                    Toast.makeText(activity, "提交订单失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "5102":
                // The QR URL is stored in Dynamic_id and the whole order goes to the QR page,
                // whose result comes back as REQUEST_QR_CODE.
                if (record != null && !TextUtils.isEmpty(record.getString("QrUrl"))) {
                    payOrder.OrderNo = record.getString("OrderNo");
                    payOrder.Dynamic_id = record.getString("QrUrl");
                    Intent intent = new Intent(activity, ChargePayQrCodeActivity.class);
                    intent.putExtra("PayOrder", payOrder);
                    activity.startActivityForResult(intent, REQUEST_QR_CODE);
                } else {
                    Toast.makeText(activity, "获取支付二维码失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "5103":
                // Only Return_code "1" counts as paid. Otherwise the server message is shown, and
                // the cancel reports the returned order number, if any.
                if (record != null && "1".equals(record.getString("Return_code"))) {
                    payOrder.OrderNo = record.getString("OrderNo");
                    listener.onPaySuccess();
                } else {
                    Toast.makeText(activity, record == null ? "支付失败" : record.getString("Return_msg"), Toast.LENGTH_SHORT).show();
                    listener.onActionCanceled(record == null ? null : record.getString("OrderNo"));
                }
                break;
            case "5108":
                listener.onOrderCancelSuccess();
                break;
            default:
                break;
        }
    }

    /** 订单已提交，按方式收款 */
    private void collect() {
        if (payType.ID == ChargePayTypeE.PAY_TYPE_CASH) {
            Intent intent = new Intent(activity, ChargePayCashActivity.class);
            intent.putExtra("PayOrder", payOrder);
            activity.startActivityForResult(intent, REQUEST_CASH);
            return;
        }
        // The QR page gets the submitted order plus the isJianHang flag; its result returns as
        // REQUEST_QR_CODE.
        if (payType.ID == ChargePayTypeE.PAY_TYPE_JIANHANG_SCAN) {
            // 建行：二维码由收款页向服务器申请
            Intent intent = new Intent(activity, ChargePayQrCodeActivity.class);
            intent.putExtra("PayOrder", payOrder);
            intent.putExtra("isJianHang", true);
            activity.startActivityForResult(intent, REQUEST_QR_CODE);
            return;
        }
        thirdPayUtils = getThirdPayUtils();
        // Terminal results are mapped onto OnResultListener; a cancel carries the OrderNo already
        // obtained from the server.
        thirdPayUtils.setThirdOnPayListener(new ThirdOnPayListener() {
            @Override
            public void onPaySuccess(ChargePayOrderSyncE orderSync) {
                listener.onPaySuccess();
            }

            @Override
            public void onActionCanceled() {
                listener.onActionCanceled(payOrder.OrderNo);
            }

            @Override
            public void onOrderRefundsSuccess() {
                listener.onOrderRefundsSuccess();
            }
        });
        thirdPayUtils.pay(payOrder, payType.ID);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK from the cash or QR page counts as a cancel, with the
        // order number when an order exists.
        if (requestCode == REQUEST_CASH || requestCode == REQUEST_QR_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onPaySuccess();
            } else {
                listener.onActionCanceled(payOrder == null ? null : payOrder.OrderNo);
            }
        } else if (requestCode == REQUEST_SCAN) {
            // The scanner must return a non-empty "result" extra. It becomes Dynamic_id, and the
            // order is submitted with it; the reply arrives in onHttpSuccess. A missing code
            // cancels with no order number, since nothing was submitted.
            if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
                payOrder.Dynamic_id = data.getStringExtra("result");
                httpTask.doRequest(new B_ChargePay().submitOrderAndGetPayResult(payOrder));
            } else {
                listener.onActionCanceled(null);
            }
        } else if (thirdPayUtils != null) {
            thirdPayUtils.setOnActivityResult(requestCode, resultCode, data);
        }
    }

    /** 取消已提交的订单（5108） */
    public void cancelOrder(String orderNo) {
        // Sent through the screen's HttpTask, so the reply arrives in onHttpSuccess.
        BaseRequestBean<B_ChargePay> request = new BaseRequestBean<>();
        request.t = new B_ChargePay();
        request.Data = request.t.doOrderCancel(orderNo);
        httpTask.doRequest(request);
    }
}
