/*
 * Lists one page at a time of the precinct's unpaid or paid charges. The query is shaped by the
 * launch extras read in initData and by a customer chosen on the search screen. initData picks one
 * of four adapters over lstUnpay or lstPaid and starts the first load; pull down reloads page 0,
 * and pull up asks for the next page through runRunnableGetList. onHttpSuccess fills the lists for
 * 5001 and 5008 and reloads after a 5112 delete, while onActivityResult reloads after a payment or
 * a customer choice. pageIndex, customerID and the two lists are the state these callbacks share.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeQueryPaidListAdapter;
import com.brirador.wygljava.adapter.ChargeQueryTempPaidListAdapter;
import com.brirador.wygljava.adapter.ChargeQueryTempUnpayListAdapter;
import com.brirador.wygljava.adapter.ChargeQueryUnpayListAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPaidE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A charge query of the precinct, as the charge home and today's takings open it (extras
 * TitleName, IsShowTitleBarRight, ChargeQueryListType 1 unpaid or 2 paid, IsTemp 1 for temporary
 * charges, PayType, BeginChargeDate, EndChargeDate, DateMode 1 when the dates are pay dates):
 * unpaid charges (5001) can be collected or, when temporary, deleted (5112); paid ones (5008) are
 * listed. The search button narrows the query to one customer.
 */
public class ChargeQueryListActivity extends ChargeBaseActivity {

    /**
     * Rows per request; with pageIndex 2, the third block of 20 rows is asked for.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int GOTO_PAY = 1;
    private static final int SELECT_CUSTOMER = 2;

    private HomeTitleBar titleBar;
    private PullToRefreshListView lsvChargeQuery;
    private TextView txvChargeQueryEmpty, txvChargeQueryCustomer;

    private final B_Charge bllOn = new B_Charge();
    private final List<ChargeQueryUnpayE> lstUnpay = new ArrayList<>();
    private final List<ChargeQueryPaidE> lstPaid = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * isTemp and payType stay -1 when their extras are absent; isTemp 1 selects the temporary
     * adapters.
     */
    private boolean isPaid;
    private int isTemp;
    private int payType;
    private int dateMode;
    private Date beginDate, endDate;
    /**
     * Stays 0 until a customer is chosen; runRunnableGetList then passes 0 as the house argument
     * instead of the precinct id.
     */
    private long customerID;
    /**
     * Zero-based page number, reset to 0 on every full reload so that onHttpSuccess clears the
     * lists first.
     */
    private int pageIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_query_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        lsvChargeQuery = findViewById(R.id.lsvChargeQuery);
        txvChargeQueryEmpty = findViewById(R.id.txvChargeQueryEmpty);
        txvChargeQueryCustomer = findViewById(R.id.txvChargeQueryCustomer);
    }

    @Override
    protected void initData() {
        // A launch without extras uses an empty bundle, so every getter below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle(extras.getString("TitleName", "收费查询"));
        titleBar.setRightBtnVisibleSS(extras.getBoolean("IsShowTitleBarRight", false) ? View.VISIBLE : View.GONE);
        // Any list type other than 2, including a missing one, means unpaid.
        isPaid = extras.getInt("ChargeQueryListType", 1) == 2;
        isTemp = extras.getInt("IsTemp", -1);
        payType = extras.getInt("PayType", -1);
        dateMode = extras.getInt("DateMode", 0);
        beginDate = (Date) extras.getSerializable("BeginChargeDate");
        endDate = (Date) extras.getSerializable("EndChargeDate");

        // Paid lists choose between the temporary and the plain paid adapter and offer no actions.
        // Unpaid lists get the pay action, and only the temporary one also gets delete.
        if (isPaid) {
            adapter = isTemp == 1 ? new ChargeQueryTempPaidListAdapter(this, lstPaid) : new ChargeQueryPaidListAdapter(this, lstPaid);
        } else if (isTemp == 1) {
            ChargeQueryTempUnpayListAdapter temp = new ChargeQueryTempUnpayListAdapter(this, lstUnpay);
            temp.setOnActionClickListener(new ChargeQueryTempUnpayListAdapter.OnActionClickListener() {
                @Override
                public void onPay(int position) {
                    pay(lstUnpay.get(position));
                }

                @Override
                public void delete(final int position) {
                    showConfirmDialog("提醒", "确定要删除该临时费用吗？", new OnDialogListener() {
                        @Override
                        public void confirm() {
                            BaseRequestBean request = new BaseRequestBean();
                            request.t = bllOn;
                            // Deleting sends the row's ChargeDetailIDList; the 5112 reply reloads
                            // from page 0 rather than removing the row locally.
                            request.Data = bllOn.deleteTempChargeUnpay(lstUnpay.get(position).ChargeDetailIDList);
                            showLoadingMessage();
                            mHttpTask.doRequest(request);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            });
            adapter = temp;
        } else {
            ChargeQueryUnpayListAdapter unpay = new ChargeQueryUnpayListAdapter(this, lstUnpay);
            unpay.setOnActionClickListener(position -> pay(lstUnpay.get(position)));
            adapter = unpay;
        }
        lsvChargeQuery.setAdapter(adapter);
        // true shows the loading message; pull refreshes pass false.
        runRunnableGetList(true);
    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarRightBtnListenerSS(() ->
                startActivityForResult(new Intent(mActivity, ChargeSearchByKeywordActivity.class), SELECT_CUSTOMER));
        // BOTH enables pull down to reload and pull up to append the next page.
        lsvChargeQuery.setMode(PullToRefreshBase.Mode.BOTH);
        lsvChargeQuery.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                runRunnableGetList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                runRunnableGetList(false);
            }
        });
    }

    private void pay(ChargeQueryUnpayE charge) {
        Intent intent = new Intent(mActivity, ChargeUnPayDetailActivity.class);
        // ChargeUnPayDetailActivity gets a one-charge ArrayList as lstCharge; wrapping the
        // singleton list in an ArrayList gives a Serializable value.
        intent.putExtra("lstCharge", (Serializable) new ArrayList<>(Collections.singletonList(charge)));
        startActivityForResult(intent, GOTO_PAY);
    }

    private void runRunnableGetList(boolean isShowLoading) {
        if (isShowLoading) showLoadingMessage();
        long precinctID = LocalStoreSingleton.getInstance().getPrecinctID();
        // With a customer chosen, the house argument is 0; otherwise it also carries the precinct
        // id.
        long houseID = customerID > 0 ? 0 : precinctID;
        BaseRequestBean request = new BaseRequestBean();
        request.t = bllOn;
        if (isPaid) {
            // DateMode 1 moves beginDate and endDate from the charge-date arguments to the
            // pay-date arguments and leaves the others null; for example, a pay-date launch sends
            // null, null, begin, end. A negative payType is sent as an empty string.
            boolean byPayDate = dateMode == 1;
            request.Data = bllOn.getChargeQueryPaidList(customerID, houseID, precinctID,
                    byPayDate ? null : beginDate, byPayDate ? null : endDate,
                    byPayDate ? beginDate : null, byPayDate ? endDate : null,
                    PAGE_SIZE, pageIndex, payType < 0 ? "" : String.valueOf(payType), isTemp);
        } else {
            // The unpaid query passes an empty string and 0 in two fixed slots, and the same
            // beginDate and endDate whatever DateMode says.
            request.Data = bllOn.getChargeQueryUnpayList(customerID, houseID, "", beginDate, endDate,
                    PAGE_SIZE, pageIndex, 0, isTemp);
        }
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // Record is read as raw rows and turned into entities by a JSON round trip below.
        List<?> records = response.Record;
        if (code.equals("5001") || code.equals("5008")) {
            // Page 0 replaces the list, and later pages append. Both lists are cleared because
            // only one is in use on this screen.
            if (pageIndex == 0) {
                lstUnpay.clear();
                lstPaid.clear();
            }
            if (records != null && !records.isEmpty()) {
                if (isPaid) lstPaid.addAll(JSON.parseArray(JSON.toJSONString(records), ChargeQueryPaidE.class));
                else lstUnpay.addAll(JSON.parseArray(JSON.toJSONString(records), ChargeQueryUnpayE.class));
            }
            adapter.notifyDataSetChanged();
            // The empty text follows the adapter's count after each load, so an empty page 0 shows
            // it, while an empty later page leaves the earlier rows.
            txvChargeQueryEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (code.equals("5112")) {
            toastShow("删除成功", Toast.LENGTH_SHORT);
            // A delete reloads from page 0 with the loading message.
            pageIndex = 0;
            runRunnableGetList(true);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String code) {
        super.onHttpFailure(response, code);
        // A failed next-page request is retried by the next pull-up.
        if ((code.equals("5001") || code.equals("5008")) && pageIndex > 0) pageIndex--;
    }

    @Override
    public void onHttpFinish() {
        // Runs after the success or failure of every request, closing the loading message and any
        // pull indicator.
        super.onHttpFinish();
        dialogDismiss();
        lsvChargeQuery.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a finished payment and a chosen customer reload from page 0; a cancelled screen
        // changes nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == SELECT_CUSTOMER && data != null) {
            // A missing CustomerID extra gives 0, which runRunnableGetList treats as no customer.
            customerID = data.getLongExtra("CustomerID", 0);
            txvChargeQueryCustomer.setText("客户：" + data.getStringExtra("CustomerName"));
            txvChargeQueryCustomer.setVisibility(View.VISIBLE);
        }
        pageIndex = 0;
        runRunnableGetList(true);
    }
}
