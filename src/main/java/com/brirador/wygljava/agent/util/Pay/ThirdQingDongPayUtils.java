/*
 * Drives the terminal app named by PLUGIN_PKGNAME through intents. pluginIntent targets that
 * package and tags each call with an option of pay, refund or print. pay and refundsOrder start it
 * through safeRun, and results return to the hosting screen, which must pass them to
 * setOnActivityResult. A successful payment becomes a ChargePayOrderSyncE built from the stored
 * order, and submitPaySuccess syncs it before the listener hears of it.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;

import java.util.Collections;
import java.util.List;

/**
 * 青动（信e付）终端：支付、撤销、打印都交给终端应用，结果由onActivityResult带回
 */
public class ThirdQingDongPayUtils extends ThirdPayUtils {

    public static final String PLUGIN_PKGNAME = "cn.com.qdone.android.payment.xinefuplugin";
    public static final int QINGDONG_REQUESTCODE_PAY = 0x61;
    public static final int QINGDONG_REQUESTCODE_REFUND = 0x62;
    public static final int QINGDONG_REQUESTCODE_PRINT = 0x63;

    /**
     * Set by pay and read when the pay result returns, so the result must reach the same instance
     * that started the payment.
     */
    private ChargePayOrderSubmitE payOrder;

    /** 自定义打印内容：文字和二维码 */
    public static class CustomPrintDataE {
        public String PrintMsg;
        public String QrCodeStr;
    }

    public ThirdQingDongPayUtils(Activity activity) {
        super(activity);
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener listener) {
        mListener = listener;
    }

    @Override
    public void pay(final ChargePayOrderSubmitE order, int payType) {
        payOrder = order;
        safeRun(() -> {
            // Runs inside safeRun, so a missing terminal app produces a toast and a cancel instead
            // of an exception.
            Intent intent = pluginIntent(mActivity, "pay");
            intent.putExtra("orderNo", order.OrderNo);
            // The amount goes in as twelve-digit cents; for example, 30 yuan becomes
            // "000000003000".
            intent.putExtra("amount", formatAmount(order.PayAmount));
            intent.putExtra("subject", order.Subject);
            mActivity.startActivityForResult(intent, QINGDONG_REQUESTCODE_PAY);
        });
    }

    @Override
    public void refundsOrder(final ChargePayOrderDetailE order) {
        safeRun(() -> {
            Intent intent = pluginIntent(mActivity, "refund");
            intent.putExtra("orderNo", order.OrderNo);
            intent.putExtra("transData", order.ThirdTransData);
            mActivity.startActivityForResult(intent, QINGDONG_REQUESTCODE_REFUND);
        });
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE order) {
    }

    @Override
    public void print(List<ChargePayOrderDetailE> lstOrder) {
        // Only the first order is printed; a null or empty list prints nothing.
        if (lstOrder != null && !lstOrder.isEmpty()) {
            printBill(mActivity, lstOrder.get(0));
        }
    }

    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == QINGDONG_REQUESTCODE_PAY) {
            // Success needs both RESULT_OK and result data; anything else is reported as a cancel.
            if (resultCode == Activity.RESULT_OK && data != null) {
                final ChargePayOrderSyncE orderSync = new ChargePayOrderSyncE(payOrder);
                // BillNo falls back to the order's own OrderNo when the terminal returns no
                // referenceNo.
                orderSync.BillNo = data.getStringExtra("referenceNo") == null ? payOrder.OrderNo : data.getStringExtra("referenceNo");
                orderSync.SquareTypeID = "111";
                // Built by string concatenation, so a missing traceNo gives {"traceNo":"null"}.
                orderSync.ThirdTransData = "{\"traceNo\":\"" + data.getStringExtra("traceNo") + "\"}";
                // Remark holds the Bundle's toString text, which is "null" when there are no
                // extras.
                orderSync.Remark = String.valueOf(data.getExtras());
                // The listener is called only after the server sync succeeds, and without a null
                // check.
                submitPaySuccess(mActivity, orderSync, () -> mListener.onPaySuccess(orderSync));
            } else if (mListener != null) {
                mListener.onActionCanceled();
            }
        } else if (requestCode == QINGDONG_REQUESTCODE_REFUND) {
            // A refund result needs only RESULT_OK; QINGDONG_REQUESTCODE_PRINT results match no
            // branch and are ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (mListener != null) {
                    mListener.onOrderRefundsSuccess();
                }
            } else {
                toastShow("撤销失败");
            }
        }
    }

    /** 打印订单小票 */
    public static void printBill(Activity activity, ChargePayOrderDetailE order) {
        CustomPrintDataE data = new CustomPrintDataE();
        // The receipt text comes from the shared printer template for this single order, and the
        // bill image URL becomes the QR content.
        data.PrintMsg = PrinterTemplate.printOwnerPayOrderByYiSheng(activity, Collections.singletonList(order), false, 0);
        data.QrCodeStr = order.BillJPGUrl;
        customPrint(activity, data);
    }

    /** 打印自定义内容 */
    public static void customPrint(Activity activity, CustomPrintDataE data) {
        Intent intent = pluginIntent(activity, "print");
        intent.putExtra("content", data.PrintMsg);
        intent.putExtra("qrCode", data.QrCodeStr);
        // Static and outside safeRun, so the missing-app case is caught here; only
        // ActivityNotFoundException is handled.
        try {
            activity.startActivityForResult(intent, QINGDONG_REQUESTCODE_PRINT);
        } catch (ActivityNotFoundException e) {
            toastShow("未安装信e付终端应用");
        }
    }

    private static Intent pluginIntent(Activity activity, String option) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PLUGIN_PKGNAME);
        // When no launch intent exists for the package, it falls back to a bare intent restricted
        // to that package.
        if (intent == null) {
            intent = new Intent();
            intent.setPackage(PLUGIN_PKGNAME);
        }
        intent.putExtra("option", option);
        return intent;
    }
}
