/*
 * customer holds the chosen customer, and every change to it goes through showCustomer. That
 * method clears all lists and adapters and, when a customer is set, sends the house (5154),
 * prepaid (5004) and unpaid (5001) requests. The 5001 reply refills lstUnpay; when it holds
 * charges, it chains the 5124 request with their ids, so that tab follows the current unpaid list.
 * Every handled reply ends by redrawing the selected tab, whose empty text depends on that tab's
 * adapter. The filter and a return from the pay screen only rerun the unpaid request; choosing
 * another customer or resetting also drops the filter.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeQueryDetailNeedKnowAdapter;
import com.brirador.wygljava.adapter.ChargeQueryDetailPreAdapter;
import com.brirador.wygljava.adapter.ChargeQueryUnpayListAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargeNeedKnowE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePreDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收费查询 of one customer, from the charge home's search: the customer is picked, then the
 * unpaid charges (5001, narrowed by the filter of billing period, charge items and the
 * customer's houses from 5154), the prepaid balances (5004) and what to know of the unpaid
 * charges (5124) show in tabs; one charge or all of them can be collected.
 */
public class ChargeQueryDetailActivity extends ChargeBaseActivity {

    /**
     * Request codes told apart in onActivityResult: customer search and the pay screen.
     */
    private static final int SELECT_CUSTOMER = 1;
    private static final int GOTO_PAY = 2;

    private HomeTitleBar titleBar;
    private TextView txvDetailCustomer, txvDetailEmpty, txvDetailUnpaySum;
    private ImageView imvDetailReset;
    private TabLayout tlChargeDetail;
    private ListView lsvDetailUnpay, lsvDetailPre, lsvDetailNeedKnow;
    private Button btnDetailPay;

    private final B_Charge bllOn = new B_Charge();
    /**
     * Null until a customer is picked and again after a reset; the filter button refuses to open
     * while it is null.
     */
    private ChargeQueryE customer;
    private final List<ChargeQueryUnpayE> lstUnpay = new ArrayList<>();
    /**
     * The customer's houses from 5154; they are offered as choices in the filter dialog.
     */
    private final List<ChargeQueryE> lstHouse = new ArrayList<>();
    private ChargeQueryUnpayListAdapter unpayAdapter;
    /**
     * Null means no filter; an empty filter returned by the dialog is stored as null too.
     */
    private ChargeQueryDetailFilterDialog.ChargeQueryDetailFilterE filterE;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_query_detail;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("收费查询");
        titleBar.setRightBtnVisibleSS(View.VISIBLE);
        txvDetailCustomer = findViewById(R.id.txvDetailCustomer);
        imvDetailReset = findViewById(R.id.imvDetailReset);
        txvDetailEmpty = findViewById(R.id.txvDetailEmpty);
        txvDetailUnpaySum = findViewById(R.id.txvDetailUnpaySum);
        tlChargeDetail = findViewById(R.id.tlChargeDetail);
        lsvDetailUnpay = findViewById(R.id.lsvDetailUnpay);
        lsvDetailPre = findViewById(R.id.lsvDetailPre);
        lsvDetailNeedKnow = findViewById(R.id.lsvDetailNeedKnow);
        btnDetailPay = findViewById(R.id.btnDetailPay);
        // The tab order fixes the indexes that showTab relies on: 0 unpaid, 1 prepaid, 2 what to
        // know.
        for (String tab : new String[]{"欠费", "预存", "费用须知"}) {
            tlChargeDetail.addTab(tlChargeDetail.newTab().setText(tab));
        }
        unpayAdapter = new ChargeQueryUnpayListAdapter(this, lstUnpay);
        lsvDetailUnpay.setAdapter(unpayAdapter);
    }

    @Override
    protected void initData() {
        showCustomer();
    }

    @Override
    protected void initListener() {
        txvDetailCustomer.setOnClickListener(v ->
                startActivityForResult(new Intent(mActivity, ChargeSearchByKeywordActivity.class), SELECT_CUSTOMER));
        imvDetailReset.setOnClickListener(v -> {
            // The filter is dropped together with the customer, so a later customer starts
            // unfiltered.
            customer = null;
            filterE = null;
            showCustomer();
        });
        titleBar.setCommonTopbarRightBtnListenerSS(() -> {
            if (customer == null) {
                toastShow("请先选择客户", Toast.LENGTH_SHORT);
                return;
            }
            // The dialog gets the current charge items and houses; its callback stores the filter
            // and refetches only the unpaid charges.
            new ChargeQueryDetailFilterDialog(mActivity, getChargeItems(), lstHouse).show(filterE, filter -> {
                filterE = filter.isEmpty() ? null : filter;
                runRunnableGetUnpay();
            });
        });
        tlChargeDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A row's action pays that single charge, and the bottom button pays the whole current
        // list.
        unpayAdapter.setOnActionClickListener(position -> pay(Collections.singletonList(lstUnpay.get(position))));
        btnDetailPay.setOnClickListener(v -> pay(lstUnpay));
    }

    private void showCustomer() {
        boolean has = customer != null;
        txvDetailCustomer.setText(has ? customer.CustomerName + "  " + getHouseNameFormatStr(customer.HouseName, false) : "请选择客户");
        imvDetailReset.setVisibility(has ? View.VISIBLE : View.GONE);
        // Cleared before any request, so no data of the previous customer stays on screen. The two
        // adapters set to null make showTab count those tabs as empty.
        lstUnpay.clear();
        lstHouse.clear();
        unpayAdapter.notifyDataSetChanged();
        lsvDetailPre.setAdapter(null);
        lsvDetailNeedKnow.setAdapter(null);
        showSum();
        showTab(tlChargeDetail.getSelectedTabPosition());
        // Without a customer the screen stays empty and no request is sent.
        if (!has) return;

        showLoadingMessage();
        // The requests go out one after another on the shared mHttpTask; onHttpSuccess tells their
        // replies apart by code, not by order.
        request(bllOn.getHouseByCustomer(customer.CustomerID));
        request(bllOn.getPreCharge(customer.CustomerID, customer.HouseID));
        runRunnableGetUnpay();
    }

    private void request(Object data) {
        BaseRequestBean request = new BaseRequestBean();
        request.t = bllOn;
        request.Data = data;
        mHttpTask.doRequest(request);
    }

    private void runRunnableGetUnpay() {
        showLoadingMessage();
        // The unpaid request is always for the current customer, with filterE applied when a
        // filter is set.
        request(bllOn.getChargeQueryUnpayList(customer.CustomerID, 0, "", null, null, 100, 0, 0, -1, filterE));
    }

    /**
     * Item choices come from the current unpaid charges, one per ChargeItemID in first-seen order,
     * followed by the active filter's items not yet listed. A filter that hid an item still offers
     * it: unpaid items A, A, B with filter item C give A, B, C.
     */
    private List<ChargeTempPayChargeIDE> getChargeItems() {
        Map<Long, ChargeTempPayChargeIDE> items = new LinkedHashMap<>();
        for (ChargeQueryUnpayE charge : lstUnpay) {
            if (items.containsKey(charge.ChargeItemID)) continue;
            ChargeTempPayChargeIDE item = new ChargeTempPayChargeIDE();
            item.ChargeItemID = charge.ChargeItemID;
            item.ChargeItemName = charge.ChargeItemName;
            items.put(charge.ChargeItemID, item);
        }
        if (filterE != null) {
            for (ChargeTempPayChargeIDE item : filterE.MapChargeItem.values()) {
                if (!items.containsKey(item.ChargeItemID)) items.put(item.ChargeItemID, item);
            }
        }
        return new ArrayList<>(items.values());
    }

    /**
     * Shows only the given tab's list; the empty text shows when that list has no adapter or no
     * rows.
     */
    private void showTab(int position) {
        lsvDetailUnpay.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        lsvDetailPre.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        lsvDetailNeedKnow.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        ListView shown = position == 0 ? lsvDetailUnpay : position == 1 ? lsvDetailPre : lsvDetailNeedKnow;
        txvDetailEmpty.setVisibility(shown.getAdapter() == null || shown.getAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums BillAmount over the unpaid list, for example 50 and 25.5 show as ¥75.5; the pay button
     * is disabled while the list is empty.
     */
    private void showSum() {
        double sum = 0;
        for (ChargeQueryUnpayE charge : lstUnpay) {
            sum += charge.BillAmount;
        }
        txvDetailUnpaySum.setText("¥" + Utils.getRound(sum, 2));
        btnDetailPay.setEnabled(!lstUnpay.isEmpty());
    }

    private void pay(List<ChargeQueryUnpayE> charges) {
        // An empty selection opens nothing.
        if (charges.isEmpty()) return;
        Intent intent = new Intent(mActivity, ChargeUnPayDetailActivity.class);
        // The charges are copied into a new ArrayList, which is Serializable, before being put in
        // the intent.
        intent.putExtra("lstCharge", (Serializable) new ArrayList<>(charges));
        startActivityForResult(intent, GOTO_PAY);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // A null Record is parsed as an empty array, so the matching list is cleared rather than
        // left as it was.
        String json = response.Record == null ? "[]" : JSON.toJSONString(response.Record);
        switch (code) {
            case "5001":
                lstUnpay.clear();
                lstUnpay.addAll(JSON.parseArray(json, ChargeQueryUnpayE.class));
                unpayAdapter.notifyDataSetChanged();
                showSum();
                List<String> chargeIDs = new ArrayList<>();
                for (ChargeQueryUnpayE charge : lstUnpay) {
                    chargeIDs.add(String.valueOf(charge.ChargeID));
                }
                // The what-to-know request is sent only when there are unpaid charges; with none,
                // its tab is emptied directly.
                if (!chargeIDs.isEmpty()) {
                    BaseRequestBean<B_ChargePay> needKnow = new BaseRequestBean<>();
                    needKnow.t = new B_ChargePay();
                    // Asked for the chosen customer row's HouseID together with every unpaid
                    // charge id, joined by commas.
                    needKnow.Data = needKnow.t.getDetailNeedKnow(customer.HouseID, TextUtils.join(",", chargeIDs));
                    mHttpTask.doRequest(needKnow);
                } else {
                    lsvDetailNeedKnow.setAdapter(null);
                }
                break;
            case "5154":
                lstHouse.clear();
                lstHouse.addAll(JSON.parseArray(json, ChargeQueryE.class));
                break;
            case "5004":
                lsvDetailPre.setAdapter(new ChargeQueryDetailPreAdapter(this, JSON.parseArray(json, ChargePreDetailE.class)));
                break;
            case "5124":
                List<ChargeNeedKnowE> needKnows = JSON.parseArray(json, ChargeNeedKnowE.class);
                lsvDetailNeedKnow.setAdapter(new ChargeQueryDetailNeedKnowAdapter(this, needKnows));
                break;
            default:
                // Unhandled codes return here without redrawing the tab.
                return;
        }
        // Redrawn after each handled reply, because the shown list's row count may have changed.
        showTab(tlChargeDetail.getSelectedTabPosition());
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == SELECT_CUSTOMER && data != null) {
            // The customer is rebuilt from the search result; ids the search did not return become
            // 0.
            customer = new ChargeQueryE(data.getLongExtra("CustomerID", 0), data.getStringExtra("CustomerName"),
                    data.getLongExtra("HouseID", 0), data.getStringExtra("HouseName"));
            filterE = null;
            showCustomer();
        } else if (requestCode == GOTO_PAY && customer != null) {
            // After a payment only the unpaid charges are fetched again, and through them the
            // what-to-know tab.
            runRunnableGetUnpay();
        }
    }
}
