/*
 * Collects prepayment entries for one house or customer, submits them one at a time as charges,
 * then opens the bill screen for the charges the server returned. The house tree or the keyword
 * search sets chargeQueryE. ChargePrePayAddNewActivity hands back each new or edited entry into
 * mData, which the list shows and setPayValue totals. Pressing pay clears lstCreated and starts
 * submit, and each 5005 success removes the head of mData, keeps the returned charges and sends
 * the next entry, so only one request is out at a time. When mData empties, or a later entry fails
 * after earlier ones succeeded, onSubmitsDone opens ChargeUnPayDetailActivity, whose RESULT_OK
 * closes this screen with RESULT_OK.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预收款: for a house (picked from the house tree) and customer, prepayments are added and edited
 * (ChargePrePayAddNewActivity), then submitted as prepaid charges (5005, pay type 1, making the
 * charges) and the charges the server makes of them are collected on the bill screen.
 */
public class ChargePrePayNewActivity extends ChargeBaseActivity {

    /**
     * Request codes for the screens started here; onActivityResult tells their answers apart by
     * them.
     */
    private static final int GOTO_SEARCH = 1;
    private static final int SELECT_CUSTOMER = 2;
    private static final int GOTO_ADD = 3;
    private static final int GOTO_EDIT = 4;
    private static final int GOTO_PAY = 5;

    private HomeTitleBar titleBar;
    private TextView tvHouseName, tvCustomerName, tvPayValue;
    private ImageView ivReset;
    private Button btnPay;

    /**
     * Set by resetChargeQuery in initData, then replaced by setChargeQuery or, for a picked
     * customer, changed in place.
     */
    private ChargeQueryE chargeQueryE;
    /**
     * Entries waiting to be submitted, in the order added; during a run the entry at index 0 is
     * the one in flight, and it is removed only once its 5005 reply succeeds.
     */
    private final List<ChargeQueryPrePayAddE> mData = new ArrayList<>();
    /**
     * Charges the server returned for the entries sent in the current run; cleared on each pay
     * press so an earlier run's charges are not billed again.
     */
    private final List<ChargeQueryUnpayE> lstCreated = new ArrayList<>();
    private SimpleListAdapter<ChargeQueryPrePayAddE> mAdapter;
    /**
     * Index in mData of the entry opened for editing, used when its GOTO_EDIT answer comes back.
     */
    private int editPosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_charge_pre_pay_new;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("预收款");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setRightBtnTextXZ("+ 新增");
        tvHouseName = findViewById(R.id.tv_house_name);
        tvCustomerName = findViewById(R.id.tv_customer_name);
        tvPayValue = findViewById(R.id.tv_pay_value);
        ivReset = findViewById(R.id.iv_reset);
        btnPay = findViewById(R.id.btnPay);
        FullSizeListView lvOrder = findViewById(R.id.lv_order);
        mAdapter = new SimpleListAdapter<ChargeQueryPrePayAddE>(this, mData, R.layout.item_pre_pay_new) {
            @Override
            public void convert(ViewHolder helper, ChargeQueryPrePayAddE item, int position) {
                CheckBox cbCheck = helper.getView(R.id.checkBox);
                // Every listed entry shows ticked, and submit sends every entry in mData whatever
                // the box shows.
                cbCheck.setChecked(true);
                helper.setText(R.id.tv_charge_item_name, item.ChargeItemName);
                helper.setText(R.id.tv_month_fee, "（单月" + item.ChargeItemName + item.ChargeSum + "元)");
                helper.setText(R.id.tv_remark, "备注：" + (item.Remark == null ? "" : item.Remark));
                helper.setText(R.id.tv_balance, Utils.getRound(item.Balance, 2));
                helper.setText(R.id.tv_date, (item.CalcStartDate == null ? "" : item.CalcStartDate) + "~" + (item.CalcEndDate == null ? "" : item.CalcEndDate));
            }
        };
        lvOrder.setAdapter(mAdapter);
        // Tapping an entry opens the add screen in edit mode with the query and the entry; the
        // position is kept because the answer carries only the entry.
        lvOrder.setOnItemClickListener((parent, view, position, id) -> {
            editPosition = position;
            Intent intent = new Intent(mActivity, ChargePrePayAddNewActivity.class);
            intent.putExtra("isEditMode", true);
            intent.putExtra("ChargeQueryE", chargeQueryE);
            intent.putExtra("ChargeQueryPrePayAddE", mData.get(position));
            startActivityForResult(intent, GOTO_EDIT);
        });
    }

    @Override
    protected void initData() {
        resetChargeQuery();
    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarRightBtnListenerXZ(() -> {
            // Prepayments belong to a customer, so adding is refused until one is set; after a
            // reset CustomerID is 0.
            if (chargeQueryE.CustomerID <= 0) {
                toastShow("无客户信息", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(mActivity, ChargePrePayAddNewActivity.class);
            intent.putExtra("ChargeQueryE", chargeQueryE);
            startActivityForResult(intent, GOTO_ADD);
        });
        // The house tree replaces the whole query, while the keyword search changes only the
        // customer.
        tvHouseName.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH));
        tvCustomerName.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, ChargeSearchByKeywordActivity.class), SELECT_CUSTOMER));
        ivReset.setOnClickListener(v -> resetChargeQuery());
        btnPay.setOnClickListener(v -> {
            lstCreated.clear();
            submit();
        });
    }

    /**
     * The default query is the whole precinct from local storage with no customer, which
     * setChargeQuery recognises by HouseID equal to the precinct ID.
     */
    private void resetChargeQuery() {
        setChargeQuery(new ChargeQueryE(0, "", LocalStoreSingleton.getInstance().getPrecinctID(),
                LocalStoreSingleton.getInstance().getPrecinctName()));
    }

    /**
     * A new query drops the listed entries, which were made for the previous house and customer.
     */
    private void setChargeQuery(ChargeQueryE query) {
        chargeQueryE = query;
        mData.clear();
        setPayValue();
        tvHouseName.setText(getHouseNameFormatStr(query.HouseName));
        tvCustomerName.setText(query.CustomerName);
        // Only at precinct level can the customer be picked by keyword; a specific house brings
        // its own customer, so the field is locked and the reset icon appears to go back to the
        // precinct.
        boolean isPrecinct = query.HouseID == LocalStoreSingleton.getInstance().getPrecinctID();
        tvCustomerName.setEnabled(isPrecinct);
        tvCustomerName.setHint(isPrecinct ? "请选择客户名称" : "");
        ivReset.setVisibility(isPrecinct ? View.GONE : View.VISIBLE);
    }

    private void setPayValue() {
        // Totals the entries' Balance, e.g. 100 and 50.5 give 150.5, shown rounded to two places;
        // pay stays disabled and grey while the total is not above zero.
        double payValue = 0;
        for (ChargeQueryPrePayAddE model : mData) payValue += model.Balance;
        tvPayValue.setText("¥" + Utils.getRound(payValue, 2));
        btnPay.setEnabled(payValue > 0);
        btnPay.setBackgroundResource(payValue > 0 ? R.drawable.matter_owner_pay_button_main_bg : R.drawable.matter_owner_pay_button_gray_bg);
        // Every change to mData goes through here, so this also redraws the list.
        mAdapter.notifyDataSetChanged();
    }

    /** Sends the first listed prepayment; onHttpSuccess sends the next (a 5005 reply doesn't say which entry it answers). */
    private void submit() {
        if (mData.isEmpty()) return;
        showLoadingMessage();
        // Only the head is sent, and it stays in mData until it succeeds, so a refused entry stays
        // listed.
        ChargeQueryPrePayAddE prePay = mData.get(0);
        ChargeQueryTempPayAddE add = new ChargeQueryTempPayAddE();
        add.ChargeItemID = prePay.ChargeItemID;
        add.ChargeItemName = prePay.ChargeItemName;
        add.ChargeSum = prePay.ChargeSum;
        add.CustomerID = prePay.CustomerID;
        add.CustomerName = prePay.CustomerName;
        add.HouseID = prePay.HouseID;
        add.Balance = prePay.Balance;
        add.CalcStartDate = prePay.CalcStartDate;
        add.CalcEndDate = prePay.CalcEndDate;
        add.Remark = prePay.Remark;
        // PayType 1 is the prepaid kind, where the temporary-charge screen uses 0.
        add.PayType = 1;
        add.IsOrder = 1;
        mHttpTask.doRequest(new B_Charge().AddTempPay(add));
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // Only replies to 5005, the add request, drive the submit chain.
        if (!code.equals("5005")) return;
        // The records are turned into ChargeQueryUnpayE by a JSON round trip; a missing or empty
        // Record adds nothing but still counts as the entry done.
        if (response.Record != null && !response.Record.isEmpty()) {
            lstCreated.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargeQueryUnpayE.class));
        }
        // The answered entry is the head, since only one request is out at a time; with three
        // entries this runs three times before onSubmitsDone.
        mData.remove(0);
        setPayValue();
        if (mData.isEmpty()) onSubmitsDone();
        else submit();
    }

    private void onSubmitsDone() {
        // If the server returned no charges there is nothing to bill, so only a toast shows and
        // the screen stays.
        if (lstCreated.isEmpty()) {
            toastShow("已提交", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(mActivity, ChargeUnPayDetailActivity.class);
        // An ArrayList copy is passed because the extra needs a Serializable list.
        intent.putExtra("lstCharge", (Serializable) new ArrayList<>(lstCreated));
        startActivityForResult(intent, GOTO_PAY);
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String code) {
        super.onHttpFailure(response, code);
        // the charges made before the refused one go to the bill; the refused and unsent stay listed
        if (code.equals("5005") && !lstCreated.isEmpty()) onSubmitsDone();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case GOTO_SEARCH:
                setChargeQuery(new ChargeQueryE(data.getLongExtra("CustomerID", 0), data.getStringExtra("CustomerName"),
                        data.getLongExtra("HouseID", 0), data.getStringExtra("HouseName")));
                break;
            case SELECT_CUSTOMER:
                // Only the customer changes and the precinct-level house stays; entries for the
                // old customer are dropped.
                chargeQueryE.CustomerID = data.getLongExtra("CustomerID", 0);
                chargeQueryE.CustomerName = data.getStringExtra("CustomerName");
                tvCustomerName.setText(chargeQueryE.CustomerName);
                mData.clear();
                setPayValue();
                break;
            case GOTO_ADD:
                mData.add((ChargeQueryPrePayAddE) data.getSerializableExtra("ChargeQueryPrePayAddE"));
                setPayValue();
                break;
            case GOTO_EDIT:
                ChargeQueryPrePayAddE edited = (ChargeQueryPrePayAddE) data.getSerializableExtra("ChargeQueryPrePayAddE");
                // Edit mode hands back no entry when the user deleted it, so null removes the
                // entry at editPosition.
                if (edited == null) mData.remove(editPosition);
                else mData.set(editPosition, edited);
                setPayValue();
                break;
            case GOTO_PAY:
                // The bill was dealt with, so the caller gets RESULT_OK and this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
