/*
 * Collects deposit charge lines for one house and customer, totals them, and pays them in one go
 * through ChargePayUtils. The current house and customer sit in chargeQueryE. It comes from the
 * first entry of an intent-supplied list, or else from a default built on the precinct, and every
 * change of it through setChargeQuery empties the queued lines. Lines are added and edited by
 * starting ChargeDepositPayAddNewActivity, and onActivityResult sorts its results by request code
 * into mData. Paying turns each line into a ChargeQueryUnpayE for payUtils, whose success callback
 * finishes with RESULT_OK. initListener uses payUtils, which initData creates, so initData has to
 * run first.
 */
package com.brirador.wygljava.activity.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChargeDepositPayNewActivity extends ChargeBaseActivity {
    /**
     * Request codes sent with startActivityForResult and matched in onActivityResult;
     * SELECT_CUSTOMER below is a fourth one and must stay different from these three.
     */
    private static final int GOTO_SEARCH = 1; // 跳转搜索
    private static final int GOTO_ADD_DEPOSIT = 2;//跳转新增
    private static final int GOTO_EDIT_DEPOSIT = 3;//跳转编辑

    private OnActionListener listener; // 点击监听

    HomeTitleBar titleBar;
    TextView tvHouseName;
    TextView tvCustomerName;
    FullSizeListView lvOrder;
    TextView tvPayValue;
    Button btnPay;
    ImageView ivReset;

    /**
     * Deposit lines queued for payment; setPayValue sums their Balance and the pay button converts
     * every entry, so whatever is in this list is what gets paid.
     */
    private List<ChargeQueryDepositPayAddE> mData; //数据
    private SimpleListAdapter mAdapter; //适配器
    /**
     * Null or empty means the house is picked freely through the search screen; otherwise the
     * house dialog offers only these entries.
     */
    private List<ChargeQueryE> lstChargeQuery; // 指定的欠费情况
    /**
     * Current house/customer context; setChargeQuery replaces it, while a SELECT_CUSTOMER result
     * changes its customer fields in place and keeps the house.
     */
    private ChargeQueryE chargeQueryE; // 欠费情况
    private final int SELECT_CUSTOMER = 4;
    private ChargePayUtils payUtils; //支付工具类
    /**
     * Row index opened for editing, set on item click and used when the GOTO_EDIT_DEPOSIT result
     * comes back; -1 until the first click.
     */
    private int editPosition = -1;
    @Override
    protected int getContentView() {
        return R.layout.activity_charge_pre_pay_new;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTitle("押金收款");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setRightBtnTextXZ("+ 新增");
        initListView();
    }

    private void initListView() {
        this.mData = new ArrayList<>();
        this.mAdapter = new SimpleListAdapter<ChargeQueryDepositPayAddE>(mContext, mData, R.layout.item_pre_pay_new) {
            @Override
            public void convert(ViewHolder helper, ChargeQueryDepositPayAddE item, int position) {
                CheckBox cbCheck = helper.getView(R.id.checkBox);
                // Every row is drawn checked and the box is never read back, so the total and the
                // payment always cover all of mData.
                cbCheck.setChecked(true);
                helper.setText(R.id.tv_charge_item_name, item.ChargeName);
                // For example ChargeName "A" and ChargeSum 100 produce "（单月A100元)".
                helper.setText(R.id.tv_month_fee, "（单月" + item.ChargeName + item.ChargeSum + "元)");
                helper.setText(R.id.tv_remark, "备注：" + item.Remark);
                helper.setText(R.id.tv_balance, item.Balance);

                //计费起止日期为空则隐藏日期
                if (TextUtils.isEmpty(item.CalcStartDate) && TextUtils.isEmpty(item.CalcEndDate)) {
                    helper.setVisible(R.id.tv_date, View.GONE);
                }
            }
        };
        lvOrder.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        payUtils = new ChargePayUtils(mActivity, mHttpTask);

        // Unchecked cast; the result is null when the caller passed no "ChargeQueryList" extra.
        lstChargeQuery = (List<ChargeQueryE>) getIntent().getSerializableExtra("ChargeQueryList");

        // With a supplied list the first entry is preselected; without one the precinct-level
        // default is used.
        if (getIsLimitChargeQuery()) {
            setChargeQuery(lstChargeQuery.get(0));
        } else {
            resetChargeQuery();
        }
    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                //单独收款的时候，必须选择客户名称才能新增押金
                if (chargeQueryE.CustomerID <= 0 && TextUtils.isEmpty(chargeQueryE.CustomerName)) {
                    toastShow("无客户信息", Toast.LENGTH_SHORT);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, ChargeDepositPayAddNewActivity.class);
                // The add screen receives the current context so the new line belongs to this
                // house and customer.
                intent.putExtra("ChargeQueryE", chargeQueryE);
                startActivityForResult(intent, GOTO_ADD_DEPOSIT);
            }
        });

        //点击编辑订单
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered here because the edit result comes back asynchronously and carries no
                // position.
                editPosition = position;

                Intent intent = new Intent();
                intent.setClass(ChargeDepositPayNewActivity.this, ChargeDepositPayAddNewActivity.class);
                intent.putExtra("isEditMode", true);
                intent.putExtra("ChargeQueryE", chargeQueryE);
                // The list item is cast to Serializable so it can travel as an extra;
                // ChargeQueryDepositPayAddE has to implement it.
                intent.putExtra("ChargeQueryDepositPayAddE", (Serializable) mData.get(position));
                startActivityForResult(intent, GOTO_EDIT_DEPOSIT);
            }
        });

        //设置支付工具类监听
        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE orderBillE) {

            }

            @Override
            public void onPaySuccess() {
                // Tells the caller the deposits were paid and closes this screen.
                mActivity.setResult(RESULT_OK);
                mActivity.finish();
            }

            @Override
            public void onOrderCancelSuccess() {

            }

            @Override
            public void onOrderRefundsSuccess() {

            }

            @Override
            public void onActionCanceled(String payTypeName) {

            }
        });
    }

    /**
     * 判断使用限定的多个“物业欠费记录”进行初始化
     */
    private boolean getIsLimitChargeQuery() {
        return lstChargeQuery != null && !lstChargeQuery.isEmpty();
    }

    /**
     * 重置限定的欠费情况
     */
    private void resetChargeQuery() {
        // Customer ID 0 with an empty name, and the precinct used as the house, so setChargeQuery
        // sees HouseID equal to the precinct ID, enables customer selection and hides the reset
        // icon.
        setChargeQuery(new ChargeQueryE(0, "",
                LocalStoreSingleton.getInstance().getPrecinctID(), LocalStoreSingleton.getInstance().getPrecinctName()));
    }

    /**
     * 设置新的欠费情况
     */
    private void setChargeQuery(ChargeQueryE chargeQuery) {
        // Queued lines belong to the previous house and customer, so they are dropped first;
        // setPayValue then shows a zero total and disables paying.
        mData.clear();
        setPayValue();
        mAdapter.notifyDataSetChanged();
        chargeQueryE = chargeQuery;
        tvHouseName.setText(getHouseNameFormatStr(chargeQuery.HouseName));//房屋名称
        tvCustomerName.setText(chargeQuery.CustomerName);//客户名称
        //客户名称  如果选中的是管理处（HouseID = PrecinctID），那么可以选择其他业主身份，否则不允许更改。
        boolean enabled = chargeQuery.HouseID == LocalStoreSingleton.getInstance().getPrecinctID();
        tvCustomerName.setEnabled(enabled);
        tvCustomerName.setHint(enabled ? "请选择客户名称" : "");
        ivReset.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置实收金额
     */
    private void setPayValue() {
        // Sums Balance over all lines, e.g. 100 and 50.5 give 150.5, shown rounded to two places
        // via Utils.getRound.
        double payValue = 0;
        for (ChargeQueryDepositPayAddE model : mData) {
            payValue += model.Balance;
        }
        tvPayValue.setText("¥" + Utils.getRound(payValue, 2));
        // Paying is possible only with a positive total; zero, including an empty list, keeps the
        // button disabled and grey.
        btnPay.setEnabled(payValue > 0);
        btnPay.setBackgroundResource(payValue > 0 ? R.drawable.matter_owner_pay_button_main_bg : R.drawable.matter_owner_pay_button_gray_bg);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 押金相关接口以及支付押金，均调用支付接口，需要将其转化为ChargeQueryUnpayE，OrderStatus=2
     */
    public static ChargeQueryUnpayE depositToUnpay(ChargeQueryDepositPayAddE depositPayAddE) {
        ChargeQueryUnpayE unpayE = new ChargeQueryUnpayE();
        unpayE.ChargeItemTypeID = -98;
        unpayE.PrecinctShortName = LocalStoreSingleton.getInstance().getPrecinctName();
        // A fresh random UUID per call, so converting the same line twice yields different
        // ChargeDetailIDList values.
        unpayE.ChargeDetailIDList = UUID.randomUUID().toString();
        unpayE.OrderStatus = 2;
        // Today's date as yyyyMMdd, reused as BillDate so both dates always match.
        unpayE.ShouldChargeDate = DataUtils.getDateStrFormat(new Date(),"yyyyMMdd");
        unpayE.BillDate = unpayE.ShouldChargeDate;
        unpayE.ContractNo = "";
        unpayE.PreSaleNo = "";
        unpayE.HouseID = depositPayAddE.HouseID;
        unpayE.HouseName = depositPayAddE.HouseName;
        unpayE.CustomerID = depositPayAddE.CustomerID;
        unpayE.CustomerName = depositPayAddE.CustomerName;
        unpayE.ChargeItemID = depositPayAddE.ChargeID;
        unpayE.ChargeItemName = depositPayAddE.ChargeName;
        unpayE.BillAmount = depositPayAddE.Balance;
        unpayE.Remark = depositPayAddE.Remark;
        return unpayE;
    }

    /**
     * 网络请求完成
     *
     * @param data 数据
     * @param code
     */
    @Override
    public void onHttpSuccess(BaseResponseData data, String code) {
        super.onHttpSuccess(data, code);
        // Forwarded so payUtils can handle responses to the requests it started itself.
        payUtils.onHttpSuccess(data, code);
    }

    /**
     * 返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // payUtils sees every result first, including those for this screen's own request codes,
        // which are handled below.
        payUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_SEARCH) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to ID 0; the new context then goes through
                // setChargeQuery, which clears the queued lines.
                long customerID = data.getLongExtra("CustomerID", 0);
                String customerName = data.getStringExtra("CustomerName");
                long houseID = data.getLongExtra("HouseID", 0);
                String houseName = data.getStringExtra("HouseName");
                chargeQueryE = new ChargeQueryE(customerID, customerName, houseID, houseName);
                setChargeQuery(chargeQueryE);
            }
        } else if (requestCode == GOTO_ADD_DEPOSIT) {//新增押金
            if (resultCode == RESULT_OK) {
                ChargeQueryDepositPayAddE depositPayAddE = (ChargeQueryDepositPayAddE) data.getSerializableExtra("ChargeQueryDepositPayAddE");
                // Appended to the end; setPayValue recomputes the total and refreshes the list.
                mData.add(depositPayAddE);
                setPayValue();
            }
        } else if (requestCode == GOTO_EDIT_DEPOSIT) {//编辑押金
            if (resultCode == RESULT_OK) {
                ChargeQueryDepositPayAddE depositPayAddE = (ChargeQueryDepositPayAddE) data.getSerializableExtra("ChargeQueryDepositPayAddE");
                // A RESULT_OK without a line means the edit screen deleted it, so the remembered
                // row is removed; otherwise it is replaced in place.
                if (depositPayAddE == null) {
                    mData.remove(editPosition);
                } else {
                    mData.set(editPosition, depositPayAddE);
                }
                setPayValue();
            }
        } else if (requestCode == SELECT_CUSTOMER) {
            if (resultCode == RESULT_OK) {
                long customerID = data.getLongExtra("CustomerID", 0);
                String customerName = data.getStringExtra("CustomerName");
                // Only the customer changes; the house in chargeQueryE is kept, unlike the
                // GOTO_SEARCH branch which builds a new context.
                chargeQueryE.CustomerID = customerID;
                chargeQueryE.CustomerName = customerName;
                tvCustomerName.setText(customerName);
                //单独修改客户后，清空已经选择的项目
                mData.clear();
                setPayValue();
                mAdapter.notifyDataSetChanged();

                for (ChargeQueryDepositPayAddE e : mData) {
                    e.CustomerID = customerID;
                    e.CustomerName = customerName;
                }
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_house_name: // 房屋名称
                // In limited mode a single-choice dialog lists the supplied houses, preselecting
                // the one whose HouseID matches the current context; select stays -1, meaning none
                // is marked, when there is no match.
                if (getIsLimitChargeQuery()) { // 使用给定的房屋情况
                    int size = lstChargeQuery.size();
                    if (size > 0) {
                        String[] allHouse = new String[size];
                        int select = -1;
                        for (int i = 0; i < size; i++) {
                            allHouse[i] = lstChargeQuery.get(i).HouseName;
                            if (chargeQueryE.HouseID == lstChargeQuery.get(i).HouseID) {
                                select = i;
                            }
                        }
                        AlertDialog.Builder building = new AlertDialog.Builder(this);
                        building.setTitle("请选择");
                        building.setSingleChoiceItems(allHouse, select, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Picking a house replaces the whole context, which also clears
                                // the queued lines.
                                setChargeQuery(lstChargeQuery.get(which));
                            }
                        });
                        building.setNegativeButton("取消", null);
                        building.show();
                    }
                } else { // 动态切换
                    // Free mode: the search screen returns customer and house, handled under
                    // GOTO_SEARCH.
                    startActivityForResult(new Intent(ChargeDepositPayNewActivity.this, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH);
                }
                break;
            case R.id.iv_reset:
                resetChargeQuery();
                break;
            case R.id.tv_customer_name:
                // Only reachable while tvCustomerName is enabled, which setChargeQuery allows just
                // for the precinct-level house.
                startActivityForResult(new Intent(ChargeDepositPayNewActivity.this, ChargeSearchByKeywordActivity.class), SELECT_CUSTOMER);
                break;
            case R.id.btnPay:
                // Each queued line becomes an unpaid order and all of them are handed to payUtils
                // in one call.
                List<ChargeQueryUnpayE> listSource = new ArrayList<>();
                for (ChargeQueryDepositPayAddE depositPayAddE : mData) {
                    listSource.add(depositToUnpay(depositPayAddE));
                }
                payUtils.pay(btnPay, listSource);
                break;
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void OnAddPrePayToServer(List<ChargeQueryDepositPayAddE> lstOrder);
    }
}
