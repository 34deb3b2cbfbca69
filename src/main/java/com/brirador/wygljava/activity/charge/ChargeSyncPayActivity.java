/*
 * Shows the precinct's synced payments for a date range and lets a receipt be issued for one of
 * them. initData sets both ends to today, shows them and loads. The date labels only change
 * beginDate and endDate, and the search button reloads with them. Each 500202 reply replaces the
 * whole list. A receipt turns the payment's details into ChargePayOrderDetailE rows and opens
 * ChargePayBillTypeAlertDialog, whose callback reloads the list.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeQueryListSyncPayAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQuerySyncPayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 同步缴费: the payments of the precinct synced from other channels in a period (today at first,
 * 500202), each with its charges; a receipt is issued for a payment's charges through the bill
 * dialogs.
 */
public class ChargeSyncPayActivity extends ChargeBaseActivity {

    private HomeTitleBar titleBar;
    private TextView txvSyncStart, txvSyncEnd;
    private ListView lsvSyncPay;

    private final B_Charge bllOn = new B_Charge();
    private final List<ChargeQuerySyncPayE> lstSyncPay = new ArrayList<>();
    private ChargeQueryListSyncPayAdapter adapter;
    /**
     * Range ends as FORMAT_SHORT text, sent as they are to getSyncPayList.
     */
    private String beginDate, endDate;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_sync_pay;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("同步缴费");
        txvSyncStart = findViewById(R.id.txvSyncStart);
        txvSyncEnd = findViewById(R.id.txvSyncEnd);
        lsvSyncPay = findViewById(R.id.lsvSyncPay);
        // The empty view shows itself when the adapter has no rows, so onHttpSuccess needs no
        // visibility code.
        lsvSyncPay.setEmptyView(findViewById(R.id.txvSyncEmpty));
        adapter = new ChargeQueryListSyncPayAdapter(this, lstSyncPay);
        lsvSyncPay.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        beginDate = endDate = DataUtils.getNowToFormatShort();
        showDates();
        load();
    }

    @Override
    protected void initListener() {
        txvSyncStart.setOnClickListener(v -> pickDate(true));
        txvSyncEnd.setOnClickListener(v -> pickDate(false));
        findViewById(R.id.txvSyncSearch).setOnClickListener(v -> load());
        adapter.setOnReceiptListener((view, syncPay) -> {
            List<ChargePayOrderDetailE> charges = new ArrayList<>();
            // Each detail becomes one charge: its ID becomes ChargeID and its
            // UnEnterAccountBalance the amount, while the customer and house come from the payment
            // itself.
            for (ChargeQuerySyncPayE.ChargeSyncDetailE detail : syncPay.Detail) {
                ChargePayOrderDetailE charge = new ChargePayOrderDetailE();
                charge.ChargeID = detail.ID;
                charge.ChargeItemID = detail.ChargeItemID;
                charge.ChargeItemName = detail.ChargeItemName;
                charge.CalcStartDate = detail.CalcStartDate;
                charge.CalcEndDate = detail.CalcEndDate;
                charge.OrderAmount = detail.UnEnterAccountBalance;
                charge.CustomerID = syncPay.CustomerID;
                charge.CustomerName = syncPay.CustomerName;
                charge.HouseID = syncPay.HouseID;
                charge.HouseName = syncPay.HouseName;
                charges.add(charge);
            }
            // Once the bill dialog reports a result, the list is loaded again with the current
            // range.
            new ChargePayBillTypeAlertDialog(mActivity).show(charges, payOrderBillE -> load(), 0);
        });
    }

    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        Date current = DataUtils.getDate(isStart ? beginDate : endDate, DataUtils.FORMAT_SHORT);
        if (current != null) calendar.setTime(current);
        // No bounds are passed, so the start can be picked after the end. Picking only updates the
        // labels and waits for the search button.
        new DateTimerPicker().pickDate(this, calendar, -1, -1, selected -> {
            String date = DataUtils.getDateStrFormat(selected.getTime(), DataUtils.FORMAT_SHORT);
            if (isStart) beginDate = date;
            else endDate = date;
            showDates();
        });
    }

    private void showDates() {
        txvSyncStart.setText(beginDate);
        txvSyncEnd.setText(endDate);
    }

    private void load() {
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        request.t = bllOn;
        // The first argument is 0, and the user id goes along with the precinct id.
        request.Data = bllOn.getSyncPayList(0, LocalStoreSingleton.getInstance().getPrecinctID(),
                LocalStoreSingleton.getInstance().getUserId(), beginDate, endDate);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        if (code.equals("500202")) {
            // There is no paging: each reply replaces the list, and an empty or missing Record
            // leaves it empty.
            lstSyncPay.clear();
            if (response.Record != null && !response.Record.isEmpty()) {
                lstSyncPay.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargeQuerySyncPayE.class));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading message opened by load, after success or failure.
        dialogDismiss();
    }
}
