/*
 * Lets the user add or edit one deposit payment for a house and customer, and returns it to the
 * calling screen as the "ChargeQueryDepositPayAddE" result extra. initData reads the
 * house/customer query and any existing record from the intent, copies house and customer into
 * depositPay, and requests the list of deposit charge items. onHttpSuccess fills lstChargeItemID
 * from that request. Choosing an item in onViewClicked's dialog calls selectChargeID, which
 * prefills the amount and decides whether the start/end date row is shown. Every handler writes
 * into the shared depositPay object, which save validates and returns.
 */
package com.brirador.wygljava.activity.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChargeDepositPayAddNewActivity extends ChargeBaseActivity {

    /**
     * Bound by the companion _ViewBinding class before use; every method below assumes these
     * fields are non-null.
     */
    HomeTitleBar titleBar;
    TextView tvChargeItemId;
    LinearLayout llSelectType;
    TextView tvStartDate;
    TextView tvEndDate;
    TextView tvHouseName;
    TextView tvCustomerName;
    LinearLayout llSelectDate;
    LinearLayout llSelectMonth;
    TextView tvMonthFee;
    TextView tvChargeItemName;
    NumberRuleEditText etChargeBalance;
    EditText etRemark;
    PreImeEditText etMonth;
    TextView tvChargeItemIdAgain;
    private ChargeQueryE chargeQueryE;
    /**
     * The record being built; each input handler writes into this object, and save or delete
     * return it (or null) to the caller.
     */
    private ChargeQueryDepositPayAddE depositPay;
    private boolean isEditMode;//是否编辑

    private List<ChargeTempPayChargeIDE> lstChargeItemID;
    /**
     * Helper used to build request payloads; the result comes back through onHttpSuccess.
     */
    private B_Charge bllOn;

    /**
     * Per-month amount of the chosen charge item, multiplied by the month count on the +/-
     * buttons; 0 when the item has no monthly amount.
     */
    private double mChargeSum;
    //是否数据推送CW
    private int isDataSyncToCW;

    @Override
    protected int getContentView() {
        return R.layout.activity_charge_pre_pay_add_new;
    }


    @Override
    protected void initView() {
        titleBar.setCenterTitle("新增押金");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        // The date row stays hidden until a charge item with a non-zero sync flag is chosen.
        llSelectDate.setVisibility(View.GONE);
        etChargeBalance.setIntegerNum(6);
        etChargeBalance.setIsShowToast(false);
    }

    @Override
    protected void initData() {
        // setChargeQuery dereferences this extra without a null check, so callers must always pass
        // "ChargeQueryE".
        chargeQueryE = (ChargeQueryE) getIntent().getSerializableExtra("ChargeQueryE");
        depositPay = (ChargeQueryDepositPayAddE) getIntent().getSerializableExtra("ChargeQueryDepositPayAddE");
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        if (isEditMode) {
            titleBar.setCenterTitle("编辑押金");
            titleBar.setRightBtnVisibleXZ(View.VISIBLE);
            titleBar.setRightBtnTextXZ("删除");
            tvChargeItemId.setVisibility(View.GONE);
            tvChargeItemIdAgain.setVisibility(View.VISIBLE);
        }
        // Edit mode fills the views from the passed record; otherwise a fresh record is created so
        // the handlers below always have an object to write into.
        if (depositPay != null) {
            setDepositPayData(depositPay);
        } else {
            depositPay = new ChargeQueryDepositPayAddE();
        }

        lstChargeItemID = new ArrayList<>();
        bllOn = new B_Charge();

        // Must run after depositPay is assigned, because it writes the house and customer fields
        // into it.
        setChargeQuery(chargeQueryE);
    }

    @Override
    protected void initListener() {

        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // Delete returns RESULT_OK with a null record under the same extra key that save
                // uses.
                Intent intent = new Intent();
                depositPay = null;
                intent.putExtra("ChargeQueryDepositPayAddE", depositPay);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        etChargeBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the text before the edit is applied; the number of characters before the
                // first dot (or the whole length) is the count of integer digits. For example
                // "1234567.5" gives 7, which is over 6 and shows the toast; the edit itself still
                // goes ahead.
                String etPrice = etChargeBalance.getText().toString();
                int dotPosition = etPrice.length();
                if (etPrice.contains(".")) {
                    dotPosition = etPrice.indexOf(".");
                }

                if (dotPosition > 6) {
                    toastShow("100万及以上金额，请通过其他方式缴款", Toast.LENGTH_SHORT);
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps depositPay.Balance in step with every keystroke; empty or unparsable text
                // stores 0.
                depositPay.Balance = getInputAmount();
            }
        });

    }

    /**
     * 根据HouseID和CustomerID获取收费科目
     */
    private void runRunnableGetChargeIDAndName(long houseId, long customerId) {
        // A non-positive house ID sends no request, so lstChargeItemID stays empty and the item
        // picker shows its "none" toast.
        if (houseId > 0) {
            BaseRequestBean request = new BaseRequestBean();
            request.t = bllOn;
            request.Data = bllOn.getChargeIDAndName(houseId, customerId, 3);//押金类型 3
            mHttpTask.doRequest(request);
        }
    }

    /**
     * Returns 0 for empty or non-numeric text instead of throwing, so callers need no error
     * handling.
     */
    private double getInputAmount() {
        String et_charge_balance = etChargeBalance.getText().toString().trim();
        double payBalance = 0;

        try {
            payBalance = Double.valueOf(et_charge_balance);
        } catch (NumberFormatException e) {
        }

        return payBalance;
    }

    private int getInputMonth() {
        try {
            return Integer.valueOf(etMonth.getText().toString().trim().replace("个月", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private void selectChargeID(int which) {

        // An index outside the list clears the chosen item and the sync flag.
        if (lstChargeItemID == null || which < 0 || which >= lstChargeItemID.size()) {
            depositPay.ChargeID = 0;
            depositPay.ChargeName = "";
            tvChargeItemId.setText("");
            isDataSyncToCW = 0;
        } else {
            tvChargeItemId.setVisibility(View.GONE);
            tvChargeItemIdAgain.setVisibility(View.VISIBLE);
            // The amount is cleared before the new item is applied, so an amount typed for the
            // previous item does not carry over.
            etChargeBalance.setText("");
            depositPay.ChargeID = lstChargeItemID.get(which).ChargeID;
            depositPay.ChargeName = lstChargeItemID.get(which).ChargeName;
            depositPay.ChargeSum = lstChargeItemID.get(which).ChargeSum;

            llSelectType.setVisibility(View.VISIBLE);
            tvChargeItemName.setText(lstChargeItemID.get(which).ChargeName);
            // A zero ChargeSum leaves the amount field empty for manual entry and hides the month
            // selector, since month-based amounts would all be 0.
            if (lstChargeItemID.get(which).ChargeSum != 0) {
                etChargeBalance.setText(lstChargeItemID.get(which).ChargeSum + "");
            }
            mChargeSum = lstChargeItemID.get(which).ChargeSum;
            if (lstChargeItemID.get(which).ChargeSum != 0) {
                tvMonthFee.setText("（单月" + lstChargeItemID.get(which).ChargeName + lstChargeItemID.get(which).ChargeSum + "元)");
            } else {
                tvMonthFee.setVisibility(View.GONE);
                llSelectMonth.setVisibility(View.GONE);
            }

            // For any other company the flag keeps its previous value.
            if ("2".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                isDataSyncToCW = lstChargeItemID.get(which).IsDataSyncToCW;
            }
        }


        llSelectDate.setVisibility(isDataSyncToCW != 0 ? View.VISIBLE : View.GONE);
        // Both dates are reset on every selection, so dates chosen for an earlier item are never
        // sent with a new one.
        setCalcDate(null, true);
        setCalcDate(null, false);
    }

    /**
     * 选择开始时间或结束时间
     */
    private void selectDate(final boolean isStart) {

        Calendar calendar = Calendar.getInstance();
        long minTime = 0;

        Date currentDate = new Date();
        long currentTime = currentDate.getTime();

        Date nextDate = DataUtils.getNextYearStartTime();
        long nextTime = nextDate.getTime();


        if (isStart) {
            // 开始时间
            if (isDataSyncToCW == 1) {
                // With the sync flag at 1 the start date cannot go below the next-year start time,
                // and that time is also the default when no start date is set yet.
                calendar.setTimeInMillis(getTimeValue(depositPay.CalcStartDate, nextTime));
                minTime = nextTime;
            } else {
                minTime = 0;
                calendar.setTimeInMillis(getTimeValue(depositPay.CalcStartDate, currentTime));
            }
        } else {
            // 结束时间
            if (isDataSyncToCW == 1) {
                // The end picker's minimum is the chosen start date, so the end can never precede
                // the start; with no start set it falls back to the next-year time (flag 1) or 0.
                minTime = getTimeValue(depositPay.CalcStartDate, nextTime);
                calendar.setTimeInMillis(getTimeValue(depositPay.CalcEndDate, nextTime));
            } else {
                minTime = getTimeValue(depositPay.CalcStartDate, 0);
                calendar.setTimeInMillis(getTimeValue(depositPay.CalcEndDate, currentTime));
            }
        }
        DateTimerWheelPicker.showDatePicker((FragmentActivity) mActivity, isStart ? "开始时间" : "结束时间", calendar.getTimeInMillis(), minTime, 0, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                if (isStart) {
                    setCalcDate(new Date(millseconds), true);
                    // Picking a start date opens the end-date picker at once, so both dates are
                    // chosen in one pass.
                    selectDate(false);
                } else {
                    setCalcDate(new Date(millseconds), false);
                }
            }
        });

    }


    private long getTimeValue(String calcValue, long defaultValue) {
        if (TextUtils.isEmpty(calcValue)) {
            return defaultValue;
        } else {
            // Expects the same "yyyy-MM-dd" form that setCalcDate writes.
            return DataUtils.getDate(calcValue, "yyyy-MM-dd").getTime();
        }
    }

    private void setCalcDate(Date date, boolean isStart) {
        String strDate = null;

        if (date == null) {
            // A null date clears the stored value and shows the placeholder label again.
            strDate = null;
        } else {
            strDate = DataUtils.getDateStrFormat(date, "yyyy-MM-dd");
        }

        if (isStart) {
            depositPay.CalcStartDate = strDate;
            tvStartDate.setText(TextUtils.isEmpty(strDate) ? "开始时间" : strDate);
        } else {
            depositPay.CalcEndDate = strDate;
            tvEndDate.setText(TextUtils.isEmpty(strDate) ? "结束时间" : strDate);
        }

    }

    /**
     * 设置房产信息和客户信息
     */
    private void setChargeQuery(ChargeQueryE curChargeQueryE) {
        tvHouseName.setText(getHouseNameFormatStr(curChargeQueryE.HouseName));
        tvCustomerName.setText(curChargeQueryE.CustomerName);

        runRunnableGetChargeIDAndName(curChargeQueryE.HouseID, curChargeQueryE.CustomerID);

        depositPay.HouseID = curChargeQueryE.HouseID;
        depositPay.HouseName = curChargeQueryE.HouseName;
        depositPay.CustomerID = curChargeQueryE.CustomerID;
        depositPay.CustomerName = curChargeQueryE.CustomerName;

    }

    /**
     * 设置押金缴纳信息
     */
    private void setDepositPayData(ChargeQueryDepositPayAddE depositPay) {
        llSelectType.setVisibility(View.VISIBLE);
        // The parameter and this.depositPay are the same object at the only call site, so mixing
        // them reads the same record.
        tvChargeItemName.setText(this.depositPay.ChargeName);
        etChargeBalance.setText(this.depositPay.Balance + "");
        etRemark.setText(this.depositPay.Remark);
        mChargeSum = depositPay.ChargeSum;
        if (depositPay.ChargeSum != 0) {
            tvMonthFee.setText("（单月" + depositPay.ChargeName + depositPay.ChargeSum + "元)");
        } else {
            tvMonthFee.setVisibility(View.GONE);
            llSelectMonth.setVisibility(View.GONE);
        }
    }


    /**
     * 校验输入信息
     */
    public String checkInputData(ChargeQueryDepositPayAddE depositPay) {
        // Checks run in order and the first failure's message is returned; null means valid. A
        // customer passes with either a positive ID or a non-empty name.
        if (depositPay.HouseID <= 0) {
            return "无房产信息";
        } else if (depositPay.CustomerID <= 0 && TextUtils.isEmpty(depositPay.CustomerName)) {
            return "无客户信息";
        } else if (depositPay.ChargeID <= 0) {
            return "请选择押金类型";
        } else if (depositPay.Balance <= 0) {
            return "请输入押金金额";
        }

        return null;
    }


    @Override
    public void onHttpSuccess(BaseResponseData result, String mark) {
        super.onHttpSuccess(result, mark);
        switch (mark) {
            case "5010":
                List recordObj = (List) result.Record;
                // The list is cleared before the emptiness check, so an empty response leaves no
                // stale items from an earlier request.
                lstChargeItemID.clear();
                if (recordObj == null || recordObj.isEmpty()) {
                    return;
                } else {
                    // The raw list is turned into a JSON string and parsed again to get typed
                    // beans.
                    List<ChargeTempPayChargeIDE> listBeans = JSON.parseArray(recordObj.toString(), ChargeTempPayChargeIDE.class);
                    lstChargeItemID.addAll(listBeans);
                    break;
                }


        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_date:
                selectDate(true);
                break;
            case R.id.ll_end_date:
                selectDate(false);
                break;
            case R.id.tv_del:
                // Text in etMonth other than digits plus the "个月" suffix counts as 0; the count
                // never drops below 1.
                int num = getInputMonth();
                num -= 1;
                if (num >= 1) {
                    etMonth.setText(num + "个月");
                    // The amount becomes months times the monthly sum, so "3个月" with a monthly sum
                    // of 500 gives 2 × 500 = "1000.0".
                    etChargeBalance.setText(num * mChargeSum + "");
                }
                break;
            case R.id.tv_add:
                int num1 = getInputMonth();
                num1 += 1;
                // Capped at 12 months; an empty or unparsable month field counts as 0, so the
                // first tap shows "1个月".
                if (num1 <= 12) {
                    etMonth.setText(num1 + "个月");
                    etChargeBalance.setText(num1 * mChargeSum + "");
                }
                break;
            case R.id.tv_charge_item_id_again:
            case R.id.tv_charge_item_id:
                //收费标准
                if (lstChargeItemID.isEmpty()) {
                    toastShow("无收费标准", Toast.LENGTH_SHORT);
                    return;
                }
                int size = lstChargeItemID.size();
                if (size > 0) {
                    String[] items = new String[size];
                    // -1 leaves no row checked; otherwise the row whose ChargeID matches the
                    // current record is preselected.
                    int selection = -1;
                    for (int i = 0; i < size; i++) {
                        items[i] = lstChargeItemID.get(i).ChargeName;
                        if (this.depositPay.ChargeID == lstChargeItemID.get(i).ChargeID) {
                            selection = i;
                        }
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("请选择");
                    builder.setSingleChoiceItems(items, selection, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            selectChargeID(which);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
                break;
            case R.id.btn_save:
                Intent intent = new Intent();
                // An empty field keeps the Balance already stored by the text watcher.
                if (!TextUtils.isEmpty(etChargeBalance.getText().toString().trim())) {
                    // Non-numeric text such as a lone "." becomes 0 here.
                    depositPay.Balance = getInputAmount();
                }
                String checkInputInfo = checkInputData(depositPay);
                if (!TextUtils.isEmpty(checkInputInfo)) {
                    toastShow(checkInputInfo, Toast.LENGTH_SHORT);
                    return;
                }
                depositPay.Remark = etRemark.getText().toString().trim();
                intent.putExtra("ChargeQueryDepositPayAddE", depositPay);
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }
}
