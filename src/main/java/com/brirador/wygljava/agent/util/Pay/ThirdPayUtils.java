/*
 * Shared base for POS-terminal payment helpers. Subclasses implement pay, print, cancel, refund
 * and result handling, and store the listener in mListener. The base supplies main-thread helpers,
 * a fixed-width amount format and a print-count lookup. It also supplies submitPaySuccess, which
 * records a finished terminal payment locally and syncs it to the server before the payer is told
 * of success.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge_Sql;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.application.GlobalApplication;

import info.wangchen.simplehud.SimpleHUD;

import java.math.BigDecimal;
import java.util.List;

/**
 * 第三方（POS终端应用）支付的基类：支付、撤销、打印由各终端实现；支付成功后的同步、打印次数、提示等公用
 */
public abstract class ThirdPayUtils {

    protected Activity mActivity;
    protected ThirdOnPayListener mListener;
    /**
     * Bound to the main looper, so posted work such as the dismiss in hideLoading runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ThirdPayUtils(Activity activity) {
        mActivity = activity;
    }

    public abstract void pay(ChargePayOrderSubmitE payOrder, int payType);

    public abstract void print(List<ChargePayOrderDetailE> lstOrder);

    public abstract void cancelOrder(ChargePayOrderDetailE payOrder);

    public abstract void refundsOrder(ChargePayOrderDetailE payOrder);

    public abstract void setOnActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void setThirdOnPayListener(ThirdOnPayListener listener);

    protected Handler getHandler() {
        return handler;
    }

    /** 在界面线程执行，终端应用未安装等异常时提示 */
    protected void safeRun(final Runnable runnable) {
        // Any exception from the runnable, for example no activity to handle a terminal intent,
        // becomes a toast plus onActionCanceled, so the payment flow ends instead of crashing.
        mActivity.runOnUiThread(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                toastShow("调用支付终端失败：" + e.getMessage());
                if (mListener != null) {
                    mListener.onActionCanceled();
                }
            }
        });
    }

    /** 提示（可在任意线程调用） */
    protected static void toastShow(final String msg) {
        // Uses the application context and a fresh main-looper Handler, so it needs no Activity.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(GlobalApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }

    protected void showLoading(Activity activity, String msg) {
        SimpleHUD.showLoadingMessage(activity, msg, false, false);
    }

    protected void hideLoading(long delayMillis) {
        // Dismissal is posted to the main-looper handler after delayMillis, so even a delay of 0
        // runs on a later loop turn rather than at once.
        handler.postDelayed(SimpleHUD::dismiss, delayMillis);
    }

    protected void showDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
        // Not cancelable, so only the confirm button closes it.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("确定", onConfirm).show();
    }

    /** 金额（元）转为分，12位补零，如12.5元为"000000001250" */
    protected static String formatAmount(double amount) {
        // Double.toString keeps the decimal text, so 1.005 scales to 100.5 and rounds half up to
        // 101, where the raw binary double would give 100.4999… and 100. Likewise, 0.125 yields
        // "000000000013".
        long cents = new BigDecimal(Double.toString(amount)).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        return String.format("%012d", cents);
    }

    /** 取订单已打印次数（5150），失败时按0次 */
    protected void getPrintCount(Activity activity, ChargePayOrderDetailE order, final OnGetPrintCountListener listener) {
        BaseRequestBean<B_Charge> request = new BaseRequestBean<>();
        request.t = new B_Charge();
        request.Data = request.t.getPrintCount(order.OrderNo);
        new HttpTask(activity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData responseData, String appCode) {
                // Only the first record is read, cast to JSONObject; a missing record list or
                // PrintCount leaves the count at 0.
                int count = 0;
                if (responseData.Record != null && !responseData.Record.isEmpty()) {
                    Integer value = ((JSONObject) responseData.Record.get(0)).getInteger("PrintCount");
                    count = value == null ? 0 : value;
                }
                listener.callback(count);
            }

            @Override
            public void onHttpFailure(BaseResponseData responseData, String appCode) {
                // A failure also reports 0, so a caller cannot tell an error from an order that
                // was never printed.
                listener.callback(0);
            }

            @Override
            public void onHttpFinish() {
            }
        }).doRequest(request, false);
    }

    /**
     * 终端支付成功后把结果同步到服务器（先存本地，同步成功后删除，失败时留待重试），成功后执行onSynced
     */
    public static void submitPaySuccess(final Activity activity, final ChargePayOrderSyncE orderSync, final Runnable onSynced) {
        // Stored before the request, so the payment is kept locally if the sync fails or never
        // finishes.
        B_Charge_Sql.getInstance(activity).storeOrder(orderSync);
        BaseRequestBean<B_ChargePay> request = new BaseRequestBean<>();
        request.t = new B_ChargePay();
        request.Data = request.t.syncPaySuccess(orderSync.IsSyncPay, orderSync.ContractNo, orderSync.OrderNo, orderSync.PayAmount,
                orderSync.BillNo, orderSync.PayDate, orderSync.PrecinctShortName, orderSync.SquareTypeID, orderSync.Remark,
                orderSync.ThirdTransData);
        new HttpTask(activity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData responseData, String appCode) {
                B_Charge_Sql.getInstance(activity).clearOrder(orderSync.OrderNo);
                // onSynced runs only after the server accepts the sync; subclasses pass their
                // onPaySuccess call here, so the payer hears of success only then.
                onSynced.run();
            }

            @Override
            public void onHttpFailure(BaseResponseData responseData, String appCode) {
                // On failure, neither onSynced nor any cancel is called; the stored record is the
                // only trace, and the screen hears nothing further.
                Toast.makeText(activity, "支付已完成，同步失败，请稍后在订单中同步：" + (responseData == null ? "" : responseData.NWErrMsg),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onHttpFinish() {
            }
        }).doRequest(request);
    }
}
