/*
 * Builds a list of temporary charges for one house and customer, submits them one at a time, then
 * opens the bill screen for the charges the server made. Picking a house from the tree sets
 * chargeQueryE, clears the list and asks 5010 for that house's temporary charge items, which fill
 * a three-column grid. addTempPay turns the selected item, amount, dates and remark into an entry
 * in lstTempPay, and showSum totals the list. Pressing pay sends the head of lstTempPay; each 5005
 * success removes it, keeps the returned charges in lstCreated and sends the next. The bill
 * screen's RESULT_OK then closes this screen with RESULT_OK.
 */
package com.brirador.wygljava.activity.charge;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeTempChargeIDAdapter;
import com.brirador.wygljava.adapter.ChargeTempPayAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 临时收费: for a house and customer (picked from the house tree), temporary charges are added
 * (item of 5010 type 1, amount, period, remark), then submitted (5005, pay type 0) and the charges
 * the server makes of them are collected on the bill screen.
 */
public class ChargeTempPayNewActivity extends ChargeBaseActivity {

    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int GOTO_SEARCH = 1;
    private static final int GOTO_PAY = 2;
    /** 5010's charge item type of temporary charges. */
    private static final int TEMP_CHARGE_TYPE = 1;

    private HomeTitleBar titleBar;
    private TextView txvTempHouse, txvTempCustomer, txvTempStart, txvTempEnd, txvTempSum;
    private RecyclerView rcvTempChargeItem;
    private EditText edtTempBalance, edtTempRemark;
    private FullSizeListView lsvTempPay;
    private Button btnTempPay;

    /**
     * B_Charge kept as the request's t for the 5010 charge-item query; submit builds its own.
     */
    private final B_Charge bllOn = new B_Charge();
    /**
     * Null until a house is picked, which addTempPay checks before anything else.
     */
    private ChargeQueryE chargeQueryE;
    /**
     * Charge items of the picked house from 5010; the grid's selected position indexes this list.
     */
    private final List<ChargeTempPayChargeIDE> lstChargeItem = new ArrayList<>();
    /**
     * Entries waiting to be sent; during a run index 0 is the one in flight, and it is removed
     * only on its success.
     */
    private final List<ChargeQueryTempPayAddE> lstTempPay = new ArrayList<>();
    /**
     * Charges returned in the current run, cleared on each pay press.
     */
    private final List<ChargeQueryUnpayE> lstCreated = new ArrayList<>();
    private ChargeTempChargeIDAdapter chargeItemAdapter;
    private ChargeTempPayAdapter tempPayAdapter;
    /**
     * Chosen period in DataUtils.FORMAT_SHORT; entries added before a date is picked carry the
     * initial text.
     */
    private String startDate = "", endDate = "";

    @Override
    protected int getContentView() {
        return R.layout.a_charge_temp_pay;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("临时收费");
        txvTempHouse = findViewById(R.id.txvTempHouse);
        txvTempCustomer = findViewById(R.id.txvTempCustomer);
        txvTempStart = findViewById(R.id.txvTempStart);
        txvTempEnd = findViewById(R.id.txvTempEnd);
        txvTempSum = findViewById(R.id.txvTempSum);
        rcvTempChargeItem = findViewById(R.id.rcvTempChargeItem);
        edtTempBalance = findViewById(R.id.edtTempBalance);
        edtTempRemark = findViewById(R.id.edtTempRemark);
        lsvTempPay = findViewById(R.id.lsvTempPay);
        btnTempPay = findViewById(R.id.btnTempPay);

        chargeItemAdapter = new ChargeTempChargeIDAdapter(this, lstChargeItem);
        // Charge items show three to a row with 4dp gaps.
        rcvTempChargeItem.setLayoutManager(new GridLayoutManager(this, 3));
        rcvTempChargeItem.addItemDecoration(new ChargeTempChargeIDAdapter.SpaceItemDecoration(Utils.dp2px(this, 4), Utils.dp2px(this, 4)));
        rcvTempChargeItem.setAdapter(chargeItemAdapter);
        tempPayAdapter = new ChargeTempPayAdapter(this, lstTempPay);
        lsvTempPay.setAdapter(tempPayAdapter);
    }

    @Override
    protected void initData() {
        showSum();
    }

    @Override
    protected void initListener() {
        txvTempHouse.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH));
        txvTempStart.setOnClickListener(v -> pickDate(true));
        txvTempEnd.setOnClickListener(v -> pickDate(false));
        rcvTempChargeItem.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A tap is caught on finger up by finding the child under the touch point;
                // returning false leaves the event to the grid, so scrolling still works.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) selectChargeItem(rv.getChildAdapterPosition(child));
                }
                return false;
            }
        });
        findViewById(R.id.btnTempAdd).setOnClickListener(v -> addTempPay());
        // A long press removes that entry and updates the total.
        lsvTempPay.setOnItemLongClickListener((parent, view, position, id) -> {
            lstTempPay.remove(position);
            tempPayAdapter.notifyDataSetChanged();
            showSum();
            return true;
        });
        btnTempPay.setOnClickListener(v -> {
            lstCreated.clear();
            submit();
        });
    }

    private void selectChargeItem(int position) {
        // getChildAdapterPosition gives -1 (NO_POSITION) for a child without an adapter position,
        // which is ignored.
        if (position < 0) return;
        // The grid's more button opens a dialog of every item's ChargeName, and the chosen index
        // in lstChargeItem becomes the selection.
        if (chargeItemAdapter.getIsMoreBtn(position)) {
            String[] names = new String[lstChargeItem.size()];
            for (int i = 0; i < names.length; i++) names[i] = lstChargeItem.get(i).ChargeName;
            new AlertDialog.Builder(this).setTitle("收费项目")
                    .setItems(names, (d, which) -> chargeItemAdapter.notifyDataSetChangedWithSelectedPosition(which)).show();
        } else {
            chargeItemAdapter.notifyDataSetChangedWithSelectedPosition(position);
        }
    }

    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the date already chosen for that end, or on the current date when
        // getDate gives null.
        Date current = DataUtils.getDate(isStart ? startDate : endDate, DataUtils.FORMAT_SHORT);
        if (current != null) calendar.setTime(current);
        new DateTimerPicker().pickDate(this, calendar, -1, -1, selected -> {
            String date = DataUtils.getDateStrFormat(selected.getTime(), DataUtils.FORMAT_SHORT);
            if (isStart) {
                startDate = date;
                txvTempStart.setText(date);
            } else {
                endDate = date;
                txvTempEnd.setText(date);
            }
        });
    }

    private void addTempPay() {
        // Checks run in order: a house, then an item inside lstChargeItem's range, then a positive
        // amount; the first failure shows its toast and adds nothing.
        if (chargeQueryE == null) {
            toastShow("请选择房号", Toast.LENGTH_SHORT);
            return;
        }
        int selected = chargeItemAdapter.getSelectedPosition();
        if (selected < 0 || selected >= lstChargeItem.size()) {
            toastShow("请选择收费项目", Toast.LENGTH_SHORT);
            return;
        }
        // Empty or non-numeric text parses to 0 and is refused like a zero amount; "12.5" gives
        // 12.5 and passes.
        double balance = parseAmount(edtTempBalance.getText().toString());
        if (balance <= 0) {
            toastShow("请输入金额", Toast.LENGTH_SHORT);
            return;
        }
        // The entry copies the item's IDs and names and the query's customer and house, so later
        // changes to the selection leave listed entries as they are.
        ChargeTempPayChargeIDE item = lstChargeItem.get(selected);
        ChargeQueryTempPayAddE tempPay = new ChargeQueryTempPayAddE();
        tempPay.ChargeID = item.ChargeID;
        tempPay.ChargeItemID = item.ChargeItemID;
        tempPay.ChargeItemName = item.ChargeItemName;
        tempPay.ChargeName = item.ChargeName;
        tempPay.ChargeSum = item.ChargeSum;
        tempPay.CustomerID = chargeQueryE.CustomerID;
        tempPay.CustomerName = chargeQueryE.CustomerName;
        tempPay.HouseID = chargeQueryE.HouseID;
        tempPay.Balance = balance;
        tempPay.CalcStartDate = startDate;
        tempPay.CalcEndDate = endDate;
        tempPay.Remark = edtTempRemark.getText().toString().trim();
        tempPay.PayType = 0; // 临时缴费
        lstTempPay.add(tempPay);
        tempPayAdapter.notifyDataSetChanged();
        // Amount and remark are cleared for the next entry; the selected item and dates stay, so
        // several entries can share a period.
        edtTempBalance.setText("");
        edtTempRemark.setText("");
        showSum();
    }

    private static double parseAmount(String text) {
        // Spaces around the number are trimmed; any parse failure gives 0, which addTempPay
        // rejects.
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showSum() {
        // Total of the entries' Balance rounded to two places; pay is enabled whenever any entry
        // is listed, whatever the total.
        double sum = 0;
        for (ChargeQueryTempPayAddE tempPay : lstTempPay) sum += tempPay.Balance;
        txvTempSum.setText("¥" + Utils.getRound(sum, 2));
        btnTempPay.setEnabled(!lstTempPay.isEmpty());
    }

    /** Sends the first listed charge; onHttpSuccess sends the next (a 5005 reply doesn't say which entry it answers). */
    private void submit() {
        // An empty list ends the run.
        if (lstTempPay.isEmpty()) return;
        showLoadingMessage();
        // Entries are already in the shape AddTempPay sends, with PayType 0 set when they were
        // added.
        mHttpTask.doRequest(new B_Charge().AddTempPay(lstTempPay.get(0)));
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        if (code.equals("5010")) {
            // A new house's items replace the old ones and the selection is reset to none, so an
            // index into the previous list can't pick a different item.
            lstChargeItem.clear();
            if (response.Record != null && !response.Record.isEmpty()) {
                lstChargeItem.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargeTempPayChargeIDE.class));
            }
            chargeItemAdapter.notifyDataSetChangedWithSelectedPosition(-1);
        } else if (code.equals("5005")) {
            // Records become ChargeQueryUnpayE by a JSON round trip; no records still completes
            // the entry.
            if (response.Record != null && !response.Record.isEmpty()) {
                lstCreated.addAll(JSON.parseArray(JSON.toJSONString(response.Record), ChargeQueryUnpayE.class));
            }
            // The head was the entry answered, since only one request is out at a time.
            lstTempPay.remove(0);
            tempPayAdapter.notifyDataSetChanged();
            showSum();
            if (!lstTempPay.isEmpty()) {
                submit();
            } else {
                // All sent but nothing returned: only a toast shows and the screen stays.
                if (lstCreated.isEmpty()) {
                    toastShow("已提交", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(mActivity, ChargeUnPayDetailActivity.class);
                // An ArrayList copy is passed since the extra needs a Serializable list.
                intent.putExtra("lstCharge", (Serializable) new ArrayList<>(lstCreated));
                startActivityForResult(intent, GOTO_PAY);
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData response, String code) {
        super.onHttpFailure(response, code);
        if (code.equals("5005") && !lstCreated.isEmpty()) {
            // the charges made before the refused one go to the bill; the refused and unsent stay listed
            Intent intent = new Intent(mActivity, ChargeUnPayDetailActivity.class);
            intent.putExtra("lstCharge", (Serializable) new ArrayList<>(lstCreated));
            startActivityForResult(intent, GOTO_PAY);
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
        // Cancelled screens change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == GOTO_SEARCH && data != null) {
            // A picked house resets the list, dropping entries for the previous house and customer
            // before its items are requested.
            chargeQueryE = new ChargeQueryE(data.getLongExtra("CustomerID", 0), data.getStringExtra("CustomerName"),
                    data.getLongExtra("HouseID", 0), data.getStringExtra("HouseName"));
            txvTempHouse.setText(getHouseNameFormatStr(chargeQueryE.HouseName));
            txvTempCustomer.setText(TextUtils.isEmpty(chargeQueryE.CustomerName) ? "" : chargeQueryE.CustomerName);
            lstTempPay.clear();
            tempPayAdapter.notifyDataSetChanged();
            showSum();
            BaseRequestBean request = new BaseRequestBean();
            request.t = bllOn;
            // Asks 5010 for the items of charge type 1 for this house and customer; the answer
            // arrives in onHttpSuccess.
            request.Data = bllOn.getChargeIDAndName(chargeQueryE.HouseID, chargeQueryE.CustomerID, TEMP_CHARGE_TYPE);
            showLoadingMessage();
            mHttpTask.doRequest(request);
        } else if (requestCode == GOTO_PAY) {
            // The bill was dealt with, so the caller gets RESULT_OK and this screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }
}
