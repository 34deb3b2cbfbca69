/*
 * Screen for adding or editing one prepayment for a house and customer passed in through the
 * intent. initData reads the query and any existing record, fills the form, and asks for the list
 * of charge items; onHttpSuccess stores that list for the item picker. Choosing an item, amount,
 * month count and, when needed, a date range all write into the shared prePay record, which the
 * save button checks with checkInputData and hands back through setResult. In edit mode the right
 * title button returns RESULT_OK with a null record instead.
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
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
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

public class ChargePrePayAddNewActivity extends ChargeBaseActivity {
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
    /**
     * True when the caller passes isEditMode; it swaps the item label for its second form and
     * shows the delete button.
     */
    private boolean isEditMode;
    /**
     * Charge items from the last reply with code 5010, in the order the item dialog lists them.
     */
    private List<ChargeTempPayChargeIDE> lstChargeItemID;
    /**
     * 0 means no date range is asked for; 1 also limits picked dates to start no earlier than the
     * next-year value from DataUtils. It is only taken from an item when the company ID is "2", so
     * for other companies it stays 0.
     */
    private int isDataSyncToCW;
    /**
     * The record being built; every input writes into it, and it is the result returned on save.
     */
    private ChargeQueryPrePayAddE prePay;
    private ChargeQueryE chargeQueryE;
    private B_Charge bllOn;
    /**
     * Monthly fee of the chosen item; the month buttons multiply it by the month count.
     */
    private double mChargeSum;

    @Override
    protected int getContentView() {
        return R.layout.activity_charge_pre_pay_add_new;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTitle("新增预收款");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        llSelectDate.setVisibility(View.GONE);
        etChargeBalance.setIntegerNum(6);
        etChargeBalance.setIsShowToast(false);
    }

    @Override
    protected void initData() {
        // ChargeQueryE is required, because setChargeQuery reads its fields without a null check.
        chargeQueryE = (ChargeQueryE) getIntent().getSerializableExtra("ChargeQueryE");
        prePay = (ChargeQueryPrePayAddE) getIntent().getSerializableExtra("ChargeQueryPrePayAddE");
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        if (isEditMode) {
            titleBar.setCenterTitle("编辑预收款");
            titleBar.setRightBtnVisibleXZ(View.VISIBLE);
            titleBar.setRightBtnTextXZ("删除");
            tvChargeItemId.setVisibility(View.GONE);
            tvChargeItemIdAgain.setVisibility(View.VISIBLE);
        }
        // setPrePayData reads the prePay field rather than its argument, so the field must already
        // hold the record, which it does here.
        if (prePay != null)
            setPrePayData(prePay);
        else
            prePay = new ChargeQueryPrePayAddE();
        lstChargeItemID = new ArrayList<>();
        bllOn = new B_Charge();

        // Runs after prePay is known to be non-null, because it copies the house and customer into
        // that record.
        setChargeQuery(chargeQueryE);

    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // Deleting returns RESULT_OK with a null record under the same key the save branch
                // uses.
                Intent intent = new Intent();
                prePay = null;
                intent.putExtra("ChargeQueryPrePayAddE", prePay);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        etChargeBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The warning uses the text as it was before this edit. For example, "1000000" has
                // no dot, so dotPosition is 7 and the toast shows, while "999999.99" puts the dot
                // at 6 and does not.
                String input = etChargeBalance.getText().toString();
                //先数一下小数点位置
                int dotPosition = input.contains(".") ? input.indexOf(".") : input.length();
                if (dotPosition > 6) {
                    toastShow("100万及以上金额，请通过其他方式缴款", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps Balance in step with every edit; empty or unparsable text stores 0.
                prePay.Balance = getInputAmount();
            }
        });
    }


    /**
     * Requests the charge items only for a positive house ID; with no house the list stays empty
     * and the item picker shows "无收费标准".
     */
    private void runRunnableGetChargeIDAndName(long houseID, long customerID) {

        if (houseID > 0) {
            BaseRequestBean mbaseRequestBean = new BaseRequestBean();
            mbaseRequestBean.t = bllOn;
            mbaseRequestBean.Data = bllOn.getChargeIDAndName(houseID, customerID, 4);
            mHttpTask.doRequest(mbaseRequestBean);
        }
    }

    private double getInputAmount() {
        String tmp = etChargeBalance.getText().toString().trim();
        try {
            // Empty or malformed text becomes 0 instead of throwing.
            return Double.valueOf(tmp);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 选择费用类型
     *
     * @param index
     */
    private void selectChargeID(final int index) {
        //下标无效时清空所选费用类型
        if (lstChargeItemID == null || index < 0 || index >= lstChargeItemID.size()) {
            // An out-of-range index clears the item and turns off the date-range requirement.
            prePay.ChargeItemID = 0;
            prePay.ChargeItemName = "";
            tvChargeItemId.setText("");
            isDataSyncToCW = 0;
        } else {
            tvChargeItemId.setVisibility(View.GONE);
            tvChargeItemIdAgain.setVisibility(View.VISIBLE);
            // The amount is cleared first, so an item with a zero monthly fee leaves the field
            // empty and the watcher sets Balance to 0.
            etChargeBalance.setText("");
            prePay.ChargeItemID = lstChargeItemID.get(index).ChargeItemID;
            prePay.ChargeItemName = lstChargeItemID.get(index).ChargeItemName;
            prePay.ChargeSum = lstChargeItemID.get(index).ChargeSum;
            llSelectType.setVisibility(View.VISIBLE);
            tvChargeItemName.setText(lstChargeItemID.get(index).ChargeItemName);
            if (lstChargeItemID.get(index).ChargeSum != 0)
                etChargeBalance.setText(lstChargeItemID.get(index).ChargeSum + "");
            mChargeSum = lstChargeItemID.get(index).ChargeSum;
            //月费金额不为0时显示：单月+月费名称+月费金额+元
            if (lstChargeItemID.get(index).ChargeSum != 0)
                tvMonthFee.setText("（单月" + lstChargeItemID.get(index).ChargeItemName + lstChargeItemID.get(index).ChargeSum + "元)");
            else {
                // A zero fee hides the month stepper, since fee times months would always be 0.
                tvMonthFee.setVisibility(View.GONE);
                llSelectMonth.setVisibility(View.GONE);
            }
            if (TextUtils.equals("2", LocalStoreSingleton.getInstance().getCompanyID()))
                isDataSyncToCW = lstChargeItemID.get(index).IsDataSyncToCW;
        }
        //IsDataSyncToCW不为0时需选择收取区间
        llSelectDate.setVisibility(isDataSyncToCW != 0 ? View.VISIBLE : View.GONE);
        //清空收取区间
        setCalcDate(null, true);
        // Both dates are cleared on every selection, so a range picked for an earlier item never
        // carries over.
        setCalcDate(null, false);
    }


    /**
     * Opens a date picker for the start or the end of the range. When isDataSyncToCW is 1, the
     * lower bound is the next-year value and the end picker's lower bound is the chosen start, for
     * example "2030-03-01". Otherwise the start picker has lower bound 0 and opens at today. The
     * upper bound is always 0.
     */
    private void selectDate(final boolean isStart) {
        Calendar today = Calendar.getInstance();
        long current = new Date().getTime();//当前时间
        long minDate = DataUtils.getNextYearStartTime().getTime();//明年
        long maxDate = 0L;
        if (isStart) {
            if (isDataSyncToCW != 1) {
                minDate = 0;
                today.setTimeInMillis(getTimeValue(prePay.CalcStartDate, current));
            } else {
                today.setTimeInMillis(getTimeValue(prePay.CalcStartDate, minDate));
            }
        } else {
            if (isDataSyncToCW == 1) {
                long nextYear = minDate;
                minDate = getTimeValue(prePay.CalcStartDate, nextYear);
                today.setTimeInMillis(getTimeValue(prePay.CalcEndDate, nextYear));
            } else {
                minDate = getTimeValue(prePay.CalcStartDate, 0);
                today.setTimeInMillis(getTimeValue(prePay.CalcEndDate, current));
            }
        }
        DateTimerWheelPicker.showDatePicker((FragmentActivity) mActivity, isStart ? "开始时间" : "结束时间", today.getTimeInMillis(), minDate, maxDate, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millis) {
                if (isStart) {
                    setCalcDate(new Date(millis), true);
                    // After a start date is picked, the end picker opens right away, bounded below
                    // by that start.
                    selectDate(false);
                } else
                    setCalcDate(new Date(millis), false);
            }
        });
    }

    /**
     * Turns a "yyyy-MM-dd" string into milliseconds, or returns defValue when the string is null
     * or empty.
     */
    private long getTimeValue(String date, long defValue) {
        return TextUtils.isEmpty(date) ? defValue
                : DataUtils.getDate(date, "yyyy-MM-dd").getTime();
    }

    /**
     * A null date clears the field and puts the placeholder label back.
     */
    private void setCalcDate(Date date, boolean isStart) {
        String strDate = date == null ? null : DataUtils.getDateStrFormat(date, "yyyy-MM-dd");

        if (isStart) {
            prePay.CalcStartDate = strDate;
            tvStartDate.setText(TextUtils.isEmpty(strDate) ? "开始时间" : strDate);
        } else {
            prePay.CalcEndDate = strDate;
            tvEndDate.setText(TextUtils.isEmpty(strDate) ? "结束时间" : strDate);
        }
    }

    /**
     * Fills the header and copies the house and customer IDs and names into prePay, which
     * checkInputData later requires to be positive.
     */
    private void setChargeQuery(ChargeQueryE data) {
        tvHouseName.setText(getHouseNameFormatStr(data.HouseName));
        tvCustomerName.setText(data.CustomerName);
        runRunnableGetChargeIDAndName(data.HouseID, data.CustomerID);
        prePay.HouseID = data.HouseID;
        prePay.HouseName = data.HouseName;
        prePay.CustomerID = data.CustomerID;
        prePay.CustomerName = data.CustomerName;
    }

    /**
     * Restores the form from an existing record. The item name, balance and remark come from
     * prePay, and the month stepper is hidden for a zero fee as in selectChargeID.
     */
    private void setPrePayData(ChargeQueryPrePayAddE data) {
        llSelectType.setVisibility(View.VISIBLE);
        tvChargeItemName.setText(prePay.ChargeItemName);
        etChargeBalance.setText(prePay.Balance+"");
        etRemark.setText(prePay.Remark);
        mChargeSum = prePay.ChargeSum;
        //月费金额不为0时显示：单月+月费名称+月费金额+元
        if (prePay.ChargeSum != 0)
            tvMonthFee.setText("（单月" + prePay.ChargeItemName + prePay.ChargeSum + "元)");
        else {
            tvMonthFee.setVisibility(View.GONE);
            llSelectMonth.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first failing rule's message, or null when all pass. The dates are compared as
     * strings, which matches date order because "yyyy-MM-dd" is zero-padded: "2030-01-05" sorts
     * before "2030-01-10".
     */
    public String checkInputData(ChargeQueryPrePayAddE entity) {
        if (entity.HouseID <= 0)
            return "无房产信息";
        if (entity.CustomerID <= 0)
            return "无客户信息";
        if (entity.Balance <= 0)
            return "请输入预收金额";
        if (entity.ChargeItemID <= 0)
            return "请选择费用类型";
        if (isDataSyncToCW != 0) {
            if (TextUtils.isEmpty(entity.CalcStartDate) || TextUtils.isEmpty(entity.CalcEndDate)) {
                return "请选择收取区间";
            }
            //校验日期
            if (entity.CalcStartDate.compareTo(entity.CalcEndDate) > 0)
                return "收取区间开始日期不得大于结束日期";
        }
        return null;
    }

    @Override
    public void onHttpSuccess(BaseResponseData baseResponseData, String requestCode) {
        super.onHttpSuccess(baseResponseData, requestCode);
        if (requestCode.equals("5010")) {
            List lstTmp = baseResponseData.Record;
            // Cleared before adding, so each reply replaces the list instead of adding to it; an
            // empty or null Record leaves it empty.
            lstChargeItemID.clear();
            if (lstTmp != null && !lstTmp.isEmpty()) {
                // Record is turned back into JSON text and parsed with fastjson into typed items.
                lstChargeItemID.addAll(JSON.parseArray(lstTmp.toString(), ChargeTempPayChargeIDE.class));
            }
        }
    }

    /**
     * Single click handler for every view the binding class wires, told apart by view ID.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_date://开始日期
                selectDate(true);
                break;
            case R.id.ll_end_date://结束日期
                selectDate(false);
                break;
            case R.id.tv_del:
                //显示输入总金额：月费金额*月份数
                int month = Integer.valueOf(etMonth.getText().toString().trim().replace("个月",""));
                int finalMonth = month - 1;
                if (month > 1) {
                    etMonth.setText((finalMonth) + "个月");
                    etChargeBalance.setText(finalMonth * mChargeSum + "");
                }
                break;
            case R.id.tv_add://1个月到12个月
                //显示输入总金额：月费金额*月份数
                int month1 = Integer.valueOf(etMonth.getText().toString().trim().replace("个月",""));
                int finalMonth1 = month1 + 1;
                if (month1 < 12) {
                    etMonth.setText((finalMonth1) + "个月");
                    etChargeBalance.setText(finalMonth1 * mChargeSum + "");
                }
                break;
            case R.id.btn_save://保存
                Intent intent = new Intent();
                // An empty field keeps the balance set by the text watcher. Non-numeric text such as
                // a lone "." becomes 0 here.
                if (!TextUtils.isEmpty(etChargeBalance.getText().toString().trim()))
                    prePay.Balance = getInputAmount();
                String result = checkInputData(prePay);
                if (!TextUtils.isEmpty(result)) {
                    toastShow(result, Toast.LENGTH_SHORT);
                    return;
                }
                // The remark is read only once validation passes.
                prePay.Remark = etRemark.getText().toString().trim();
                intent.putExtra("ChargeQueryPrePayAddE", prePay);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_charge_item_id:
            case R.id.tv_charge_item_id_again://选择费用类型
                if (lstChargeItemID.isEmpty()) {
                    toastShow("无收费标准", Toast.LENGTH_SHORT);
                    return;
                }
                int nCount = lstChargeItemID.size();
                // Always true here, since an empty list already returned above.
                if (nCount > 0) {
                    String[] strArray = new String[nCount];
                    // Pre-checks the item that matches prePay.ChargeItemID; -1 leaves none
                    // checked.
                    int nSelectIndex = -1;
                    for (int i = 0; i < nCount; i++) {
                        // The dialog shows ChargeName, while selectChargeID stores ChargeItemName.
                        strArray[i] = lstChargeItemID.get(i).ChargeName;
                        if (prePay.ChargeItemID == lstChargeItemID.get(i).ChargeItemID) {
                            nSelectIndex = i;
                        }
                    }
                    AlertDialog.Builder singleDialog = new AlertDialog.Builder(mActivity);
                    singleDialog.setTitle("请选择");
                    singleDialog.setSingleChoiceItems(strArray, nSelectIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            selectChargeID(which);
                        }
                    });
                    singleDialog.setNegativeButton("取消", null);
                    singleDialog.show();
                }
                break;
        }
    }
}
