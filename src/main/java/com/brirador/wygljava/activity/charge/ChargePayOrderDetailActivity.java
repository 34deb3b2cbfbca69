/*
 * initData shows the order number and the doubt notice from the intent, then asks for the order's
 * charges. The 5106 reply fills lstOrder, and showOrder takes every header field from the first
 * charge and the total from all of them. Payment decides the buttons: an order whose first charge
 * has a pay type name counts as paid and offers only invoicing; any other order offers only
 * cancelling. Cancelling (5108) sets RESULT_OK and closes the screen. A successful invoice sets
 * RESULT_OK but leaves the screen open and does not reload it.
 */
package com.brirador.wygljava.activity.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 of a pay order (extra OrderNo; IsUnusual when a terminal left its result in doubt): the
 * order and its charges (5106); an unpaid order can be cancelled (5108), a paid one invoiced.
 * A change sets RESULT_OK for the order list.
 */
public class ChargePayOrderDetailActivity extends ChargeBaseActivity {

    private HomeTitleBar titleBar;
    private TextView txvOrderUnusual, txvOrderNo, txvOrderStatus, txvOrderCustomer, txvOrderAddress,
            txvOrderTime, txvOrderPayTime, txvOrderAmount;
    private FullSizeListView lsvOrderDetail;
    private Button btnOrderCancel, btnOrderBill;

    /**
     * Taken from the intent as is; it is shown and sent in the detail and cancel requests.
     */
    private String orderNo;
    /**
     * One row per charge of the order; the header reads the shared order fields from row 0.
     */
    private final List<ChargePayOrderDetailE> lstOrder = new ArrayList<>();
    private SimpleListAdapter<ChargePayOrderDetailE> adapter;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_pay_order_detail;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("订单详情");
        txvOrderUnusual = findViewById(R.id.txvOrderUnusual);
        txvOrderNo = findViewById(R.id.txvOrderNo);
        txvOrderStatus = findViewById(R.id.txvOrderStatus);
        txvOrderCustomer = findViewById(R.id.txvOrderCustomer);
        txvOrderAddress = findViewById(R.id.txvOrderAddress);
        txvOrderTime = findViewById(R.id.txvOrderTime);
        txvOrderPayTime = findViewById(R.id.txvOrderPayTime);
        txvOrderAmount = findViewById(R.id.txvOrderAmount);
        lsvOrderDetail = findViewById(R.id.lsvOrderDetail);
        btnOrderCancel = findViewById(R.id.btnOrderCancel);
        btnOrderBill = findViewById(R.id.btnOrderBill);

        adapter = new SimpleListAdapter<ChargePayOrderDetailE>(this, lstOrder, R.layout.item_charge_pay_order_detail) {
            @Override
            public void convert(ViewHolder holder, ChargePayOrderDetailE item, int position) {
                holder.setText(R.id.tv_order_item_name, item.ChargeItemName);
                // With no CalcStartDate the period is blank; otherwise it is the short start date,
                // "~" and the short end date.
                String period = TextUtils.isEmpty(item.CalcStartDate) ? "" : DataUtils.getDateTimeFormatShort(item.CalcStartDate)
                        + "~" + DataUtils.getDateTimeFormatShort(item.CalcEndDate);
                // The house is shown without its precinct, for example "小区->1栋->101" becomes
                // "1栋-101", followed by a space and the period.
                holder.setText(R.id.tv_order_item_period, ChargeBaseActivity.getHouseNameFormatStr(item.HouseName, false) + " " + period);
                holder.setText(R.id.tv_order_item_amount, "¥" + Utils.getRound(item.OrderAmount, 2));
            }
        };
        lsvOrderDetail.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("OrderNo");
        // The notice shows only when the caller passes IsUnusual as true; a missing extra hides
        // it.
        txvOrderUnusual.setVisibility(getIntent().getBooleanExtra("IsUnusual", false) ? View.VISIBLE : View.GONE);
        txvOrderNo.setText(orderNo);
        showLoadingMessage();
        BaseRequestBean<B_ChargePay> request = new BaseRequestBean<>();
        request.t = new B_ChargePay();
        request.Data = request.t.getOrderDetail(orderNo, 0);
        mHttpTask.doRequest(request);
    }

    @Override
    protected void initListener() {
        // The cancel request is sent only after the user confirms; cancel() does nothing.
        btnOrderCancel.setOnClickListener(v -> showConfirmDialog("提醒", "确定要取消该订单吗？", new OnDialogListener() {
            @Override
            public void confirm() {
                showLoadingMessage();
                BaseRequestBean<B_ChargePay> request = new BaseRequestBean<>();
                request.t = new B_ChargePay();
                request.Data = request.t.doOrderCancel(orderNo);
                mHttpTask.doRequest(request);
            }

            @Override
            public void cancel() {
            }
        }));
        // The bill type is chosen first in ChargePayBillTypeAlertDialog; a successful issue only
        // marks the result for the caller.
        btnOrderBill.setOnClickListener(v -> new ChargePayBillTypeAlertDialog(mActivity).show(lstOrder,
                payOrderBillE -> setResult(RESULT_OK), 0));
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        if (code.equals("5106")) {
            lstOrder.clear();
            // A null or empty Record leaves the list empty, and showOrder then reports "未找到订单".
            if (response.Record != null && !response.Record.isEmpty()) {
                lstOrder.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargePayOrderDetailE.class));
            }
            adapter.notifyDataSetChanged();
            showOrder();
        } else if (code.equals("5108")) {
            toastShow("订单已取消", Toast.LENGTH_SHORT);
            // RESULT_OK is set before finish so the caller sees that the order changed.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showOrder() {
        // With no charges only the status text changes; the other fields and both buttons keep
        // their layout state.
        if (lstOrder.isEmpty()) {
            txvOrderStatus.setText("未找到订单");
            return;
        }
        ChargePayOrderDetailE order = lstOrder.get(0);
        double amount = 0;
        // The total is taken over all rows; for example charges of 100 and 35.5 show as ¥135.5.
        for (ChargePayOrderDetailE item : lstOrder) {
            amount += item.OrderAmount;
        }
        // Paid is judged only by a non-empty PayTypeName on the first charge.
        boolean isPaid = !TextUtils.isEmpty(order.PayTypeName);
        txvOrderStatus.setText(isPaid ? "已支付（" + order.PayTypeName + "）" : "未支付");
        txvOrderCustomer.setText(order.CustomerName);
        // OrderAddress is used when present; otherwise the first charge's full house path, with
        // precinct, is shown as the address.
        txvOrderAddress.setText(TextUtils.isEmpty(order.OrderAddress) ? ChargeBaseActivity.getHouseNameFormatStr(order.HouseName) : order.OrderAddress);
        txvOrderTime.setText(DataUtils.getDateTimeFormatLong(order.OrderTime));
        txvOrderPayTime.setText(DataUtils.getDateTimeFormatLong(order.OrderPayTime));
        txvOrderAmount.setText("¥" + Utils.getRound(amount, 2));
        // Exactly one of the two buttons is visible: cancel for an unpaid order, invoice for a
        // paid one.
        btnOrderCancel.setVisibility(isPaid ? View.GONE : View.VISIBLE);
        btnOrderBill.setVisibility(isPaid ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}
