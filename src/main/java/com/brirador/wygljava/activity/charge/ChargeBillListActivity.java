/*
 * Keeps lstBill as the one list behind the adapter. initData reads CustomerID and calls load, and
 * the 5170 reply replaces the list in place. Adding, editing and deleting never change rows
 * locally: each ends in another load, from the 5172 reply or from onActivityResult when the edit
 * screen returns RESULT_OK, so the list is refetched from the server after each change. Tapping a
 * row instead ends the screen with that bill as its result.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeBillAndPushE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票信息 of a customer (extra CustomerID): the invoice titles (5170), to choose one (returned as
 * ChargeBillAndPushE), add or edit one (ChargeAddOrEditBillActivity) or delete one (5172).
 */
public class ChargeBillListActivity extends ChargeBaseActivity {

    /**
     * Request code of the add/edit screen; onActivityResult reloads only for this code together
     * with RESULT_OK.
     */
    private static final int GOTO_EDIT = 1;

    private HomeTitleBar titleBar;
    private ListView lsvBillInfo;
    /**
     * getLongExtra gives 0 when the caller sent no CustomerID, and that 0 is then sent in every
     * list request.
     */
    private long customerID;
    /**
     * One request builder shared by the list and delete requests; each request carries it as t.
     */
    private final B_Charge bllOn = new B_Charge();
    /**
     * The adapter holds this list by reference, so replies clear and refill it rather than
     * assigning a new list.
     */
    private final List<ChargeBillAndPushE> lstBill = new ArrayList<>();
    private SimpleListAdapter<ChargeBillAndPushE> adapter;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_bill_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("开票信息");
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setRightBtnTextXZ("新增");
        lsvBillInfo = findViewById(R.id.lsvBillInfo);
        lsvBillInfo.setEmptyView(findViewById(R.id.txvBillInfoEmpty));
        adapter = new SimpleListAdapter<ChargeBillAndPushE>(this, lstBill, R.layout.item_charge_bill_info) {
            @Override
            public void convert(ViewHolder holder, final ChargeBillAndPushE item, int position) {
                holder.setText(R.id.tv_bill_title, item.BillTitle);
                holder.setText(R.id.tv_bill_tax_code, item.CustomerTaxCode);
                // Listeners are set again on every convert because row views are reused; each
                // lambda captures the bill of the row being drawn.
                holder.getView(R.id.tv_bill_edit).setOnClickListener(v -> edit(item));
                holder.getView(R.id.tv_bill_delete).setOnClickListener(v -> delete(item));
            }
        };
        lsvBillInfo.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Read before load, because the list request needs it; initView has already run, so the
        // adapter exists before any reply arrives.
        customerID = getIntent().getLongExtra("CustomerID", 0);
        load();
    }

    @Override
    protected void initListener() {
        // Passing null means add: edit then sends no ChargeBillAndPushE extra, only the customer.
        titleBar.setCommonTopbarRightBtnListenerXZ(() -> edit(null));
        lsvBillInfo.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The tapped bill goes back to the caller as extra ChargeBillAndPushE with RESULT_OK;
            // position indexes lstBill directly.
            intent.putExtra("ChargeBillAndPushE", lstBill.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void load() {
        // The loading message opened here (and in delete) is closed in onHttpFinish.
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        request.t = bllOn;
        request.Data = bllOn.getBillInfoList(customerID);
        mHttpTask.doRequest(request);
    }

    private void edit(ChargeBillAndPushE bill) {
        Intent intent = new Intent(mActivity, ChargeAddOrEditBillActivity.class);
        intent.putExtra("CustomerID", customerID);
        if (bill != null) intent.putExtra("ChargeBillAndPushE", bill);
        startActivityForResult(intent, GOTO_EDIT);
    }

    private void delete(final ChargeBillAndPushE bill) {
        showConfirmDialog("提醒", "确定要删除该开票信息吗？", new OnDialogListener() {
            @Override
            public void confirm() {
                showLoadingMessage();
                BaseRequestBean request = new BaseRequestBean();
                request.t = bllOn;
                // The row is not removed here; the 5172 reply triggers a full reload instead.
                request.Data = bllOn.deleteBillInfo(bill.BillID);
                mHttpTask.doRequest(request);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        if (code.equals("5170")) {
            lstBill.clear();
            // A null or empty Record leaves the list cleared, so the empty view set in initView
            // shows.
            if (response.Record != null && !response.Record.isEmpty()) {
                // Record is turned back into JSON and parsed again to map its untyped entries onto
                // ChargeBillAndPushE.
                lstBill.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargeBillAndPushE.class));
            }
            adapter.notifyDataSetChanged();
        } else if (code.equals("5172")) {
            load();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the edit screen returns RESULT_CANCELED and leaves the list as it is.
        if (requestCode == GOTO_EDIT && resultCode == RESULT_OK) {
            load();
        }
    }
}
