/*
 * show stores the charges, listener and bill type, opens the dialog, and then fills a bottom sheet
 * with the charges' total and the buyer fields, putting the first charge's customer name in the
 * title field. The print button builds a ChargePayBillE from the fields, and print sends it
 * together with the first charge's order number and every charge id joined by commas. The dialog
 * is its own HttpTask callback. A 5110 reply carrying bills closes it, shows them and passes the
 * first one to the listener. An empty reply or a failure only shows a toast and leaves the dialog
 * open for another try.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Issues the invoice of paid charges (5110): the buyer's title, tax code, address and phone, bank
 * account and a remark, of the bill type chosen before (the electronic invoice has none). The
 * issued bills are shown (ChargePayBillShowAlertDialog) and handed to the listener.
 */
public class ChargePayBillPrintAlertDialog extends AlertDialog implements HttpTask.HttpTaskImplements {

    /**
     * Called after a successful issue with the first of the returned bills only.
     */
    public interface OnActionListener {
        void onPrintBillSuccess(ChargePayOrderBillE payOrderBillE);
    }

    private final Activity activity;
    private List<ChargePayOrderDetailE> lstOrder;
    private OnActionListener listener;
    /**
     * The chosen bill type; null keeps the default title "开具发票" and sends type "1".
     */
    private ParamDicE billType;

    public ChargePayBillPrintAlertDialog(Activity activity) {
        super(activity, AlertDialog.THEME_TRADITIONAL);
        this.activity = activity;
    }

    /**
     * @param billMode how the bill goes with the order; the invoice is issued by order number when
     *                 the charges have one, else by their charge ids
     */
    public void show(List<ChargePayOrderDetailE> lstOrder, OnActionListener listener, int billMode, ParamDicE billType) {
        // A null list becomes empty: the total is then 0, no title is prefilled, orderNo is null
        // and the charge-id string is empty.
        this.lstOrder = lstOrder == null ? new ArrayList<ChargePayOrderDetailE>() : lstOrder;
        this.listener = listener;
        this.billType = billType;
        show();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_charge_pay_bill_print, null);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts raise the soft keyboard, which an
        // AlertDialog otherwise holds back.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Sums OrderAmount over all charges, for display only; for example 120.5 and 30.25 show as
        // ¥150.75 after rounding to 2 places.
        double amount = 0;
        for (ChargePayOrderDetailE order : this.lstOrder) {
            amount += order.OrderAmount;
        }
        ((TextView) view.findViewById(R.id.txvBillPrintTitle)).setText(billType == null || billType.ParamValueName == null ? "开具发票" : billType.ParamValueName);
        ((TextView) view.findViewById(R.id.txvBillPrintAmount)).setText("开票金额：¥" + Utils.getRound(amount, 2));
        final EditText edtRise = view.findViewById(R.id.edtBillRise);
        final EditText edtTaxCode = view.findViewById(R.id.edtBillTaxCode);
        final EditText edtAddressPhone = view.findViewById(R.id.edtBillAddressPhone);
        final EditText edtBankAccount = view.findViewById(R.id.edtBillBankAccount);
        final EditText edtRemark = view.findViewById(R.id.edtBillRemark);
        // Only the first charge's customer name is prefilled; the user may overwrite it.
        if (!this.lstOrder.isEmpty()) {
            edtRise.setText(this.lstOrder.get(0).CustomerName);
        }
        view.findViewById(R.id.txvBillPrintClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnBillPrint).setOnClickListener(v -> {
            String rise = edtRise.getText().toString().trim();
            // The title is the only required field; every other field may be sent as an empty
            // string.
            if (rise.isEmpty()) {
                Toast.makeText(activity, "请输入发票抬头", Toast.LENGTH_SHORT).show();
                return;
            }
            ChargePayBillE bill = new ChargePayBillE();
            bill.BillRise = rise;
            bill.CustomerTaxCode = edtTaxCode.getText().toString().trim();
            bill.CustomerAddressPhone = edtAddressPhone.getText().toString().trim();
            bill.CustomerBankAccount = edtBankAccount.getText().toString().trim();
            bill.BillRemark = edtRemark.getText().toString().trim();
            // Both the drawer and the checker names are taken from the user name held in
            // LocalStoreSingleton.
            bill.KPRUserName = LocalStoreSingleton.getInstance().getUserName();
            bill.FHRUserName = LocalStoreSingleton.getInstance().getUserName();
            // A null bill type, or one with an empty ParamValue, is sent as "1".
            bill.BillType = billType == null || TextUtils.isEmpty(billType.ParamValue) ? "1" : billType.ParamValue;
            print(bill);
        });
    }

    private void print(ChargePayBillE bill) {
        // The first charge's order number stands for the whole list.
        String orderNo = lstOrder.isEmpty() ? null : lstOrder.get(0).OrderNo;
        List<String> chargeIDs = new ArrayList<>();
        for (ChargePayOrderDetailE order : lstOrder) {
            // The ids are joined later as one comma-separated string, for example "11,12,13".
            chargeIDs.add(String.valueOf(order.ChargeID));
        }
        BaseRequestBean<B_ChargePay> request = new BaseRequestBean<>();
        request.t = new B_ChargePay();
        request.Data = request.t.doPrintBill(orderNo, TextUtils.join(",", chargeIDs), bill);
        // A fresh HttpTask with this dialog as callback, so the reply comes here rather than to
        // the hosting activity.
        new HttpTask(activity, this).doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        // Only the issue reply is handled; any other code is ignored.
        if (!code.equals("5110")) return;
        List<ChargePayOrderBillE> bills = new ArrayList<>();
        if (response.Record != null && !response.Record.isEmpty()) {
            bills.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargePayOrderBillE.class));
        }
        if (bills.isEmpty()) {
            Toast.makeText(activity, "开票失败", Toast.LENGTH_SHORT).show();
            return;
        }
        for (ChargePayOrderBillE bill : bills) {
            // A returned bill without its own charge lines gets a copy of the charges that were
            // sent, so the show dialog has lines to list.
            if (bill.lstOrder == null || bill.lstOrder.isEmpty()) bill.lstOrder = new ArrayList<>(lstOrder);
        }
        // Closed before the show dialog opens, so only one sheet is on screen.
        dismiss();
        new ChargePayBillShowAlertDialog(activity).show(bills, 0);
        if (listener != null) {
            listener.onPrintBillSuccess(bills.get(0));
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String code) {
        // Uses the server's NWErrMsg when present and a generic text otherwise; the dialog stays
        // open.
        Toast.makeText(activity, response != null && response.NWErrMsg != null ? response.NWErrMsg : "开票失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * This class opens no loading message, so there is nothing to close here.
     */
    @Override
    public void onHttpFinish() {
    }
}
