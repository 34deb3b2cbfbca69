/*
 * Shows a customer's unpaid charges, passed in through the intent, grouped first by house and then
 * by charge item, and starts payment through ChargePayUtils. initData reads the list, totals it,
 * builds map and fills lstHouseName, whose sorted order drives the outer list; each outer row
 * builds a nested list from map for its house. It then requests the customer's most recent invoice
 * and push settings. That reply, and the results of the invoice and push pickers, write BillID and
 * PushType onto the first element of lstCharge, which is the list handed to payUtils.pay. HTTP
 * replies and activity results also go to payUtils, whose listener closes the screen with
 * RESULT_OK after payment or cancellation.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeBillAndPushE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChargeUnPayDetailActivity extends ChargeBaseActivity {

    HomeTitleBar titleBar;
    FullSizeListView lvChargeOrder;
    TextView tvCustomerName;
    TextView tvBillDate;
    TextView tvPayAmount;
    TextView tvTicket;
    TextView tvAutoPush;
    Button btnPay;
    TextView tvPayValue;

    /**
     * Request codes for the invoice picker and the push-mode editor; onActivityResult matches on
     * them after first handing every result to payUtils.
     */
    private static final int SELECT_BILL_INFO = 101;
    private static final int SELECT_PUSH_INFO = 102;

    private ChargePayUtils payUtils;
    /**
     * Raw unpaid records from the intent; initData replaces the empty list created in
     * initListView. Its first element carries the customer, the chosen BillID and the PushType for
     * the whole payment.
     */
    private List<ChargeQueryUnpayE> lstCharge;
    private List<String> lstHouseName;
    private SimpleListAdapter mAdapter;
    private B_Charge billLogic;
    /**
     * Keys are house names; values are per-item aggregated rows built by getOrderGroup, not the
     * raw records.
     */
    private HashMap<String, List<ChargeQueryUnpayE>> map;//按房号分组
    /**
     * Latest bill and push settings from the server. It stays null until the reply arrives and is
     * passed unchanged to the push editor.
     */
    private ChargeBillAndPushE billAndPush;

    @Override
    protected int getContentView() {
        return R.layout.activity_charge_unpay_detail;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTitle("账单详情");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        initListView();
    }

    private void initListView() {
        lstCharge = new ArrayList<>();
        lstHouseName = new ArrayList<>();
        // Outer adapter over the sorted house names. Each row reads its items from map by name, so
        // map must be filled before notifyDataSetChanged runs in initData; until then lstHouseName
        // is empty and no row is bound.
        mAdapter = new SimpleListAdapter<String>(mContext, lstHouseName, R.layout.item_unpay_house) {
            @Override
            public void convert(ViewHolder holder, String houseName, int position) {
                FullSizeListView lv = holder.getView(R.id.lv_charge_item);
                holder.setText(R.id.tv_house_name, "房号名称：   " + houseName);
                // A new nested adapter is created on every bind of a house row. Each item line
                // shows the aggregated amount rounded to two places.
                SimpleListAdapter adapter = new SimpleListAdapter<ChargeQueryUnpayE>(mContext, map.get(houseName), R.layout.item_unpay_house) {
                    @Override
                    public void convert(ViewHolder hd, ChargeQueryUnpayE charge, int ps) {
                        hd.setText(R.id.tv_house_name, charge.ChargeItemName + "：   " + (Utils.getRound(charge.BillAmount, 2)) + "元");
                    }
                };
                lv.setAdapter(adapter);
            }
        };
        lvChargeOrder.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        payUtils = new ChargePayUtils(this, mHttpTask);
        billLogic = new B_Charge();
        // Unchecked cast. The caller must put a non-empty list under "lstCharge", because element
        // 0 is read here and again in later requests and clicks.
        lstCharge = (List<ChargeQueryUnpayE>) getIntent().getSerializableExtra("lstCharge");
        double dPay = payUtils.getPayAmount(lstCharge);
        tvPayAmount.setText((Utils.getRound(dPay, 2)) + "元");
        tvPayValue.setText("¥" + (Utils.getRound(dPay, 2)));

        //按钮
        btnPay.setEnabled(dPay > 0);
        btnPay.setBackgroundResource(dPay > 0 ? R.drawable.matter_owner_pay_button_main_bg
                : R.drawable.matter_owner_pay_button_gray_bg);

        //客户名称
        tvCustomerName.setText("客户姓名：   " + lstCharge.get(0).CustomerName);
        tvBillDate.setText("收款时间：   " + DataUtils.getNowToFormatChinese());
        // HashMap iteration order is unspecified, so the keys are copied out and sorted to give a
        // stable house order.
        map = getOrderGroupByHouse(lstCharge);//按房号分组
        for (String houseName : map.keySet())
            lstHouseName.add(houseName);
        Collections.sort(lstHouseName);
        mAdapter.notifyDataSetChanged();

        //获取开票信息列表
        runRunnableBillInfoList();
    }

    @Override
    protected void initListener() {
        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            @Override
            public void onPaySuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onOrderRefundsSuccess() {

            }

            @Override
            public void onActionCanceled(String orderID) {
                // With an order ID, the order is cancelled through payUtils. Without one, the
                // cancel-success path runs directly and closes the screen with RESULT_OK.
                if (!TextUtils.isEmpty(orderID)) {
                    payUtils.cancelOrder(orderID);
                } else {
                    onOrderCancelSuccess();
                }
            }

            @Override
            public void onOrderCancelSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE payOrderBillE) {

            }
        });
    }

    /**
     * Two passes. The first buckets records by HouseName into new lists. The second replaces each
     * list with its per-item totals. The put calls only overwrite existing keys, so they do not
     * structurally modify the map while its keySet is iterated.
     */
    private HashMap<String, List<ChargeQueryUnpayE>> getOrderGroupByHouse(List<ChargeQueryUnpayE> lstOrder) {
        HashMap<String, List<ChargeQueryUnpayE>> map = new HashMap<String, List<ChargeQueryUnpayE>>();
        for (ChargeQueryUnpayE charge : lstOrder) {
            String houseName = charge.HouseName;//按房号分组
            List<ChargeQueryUnpayE> lstTemp = map.get(houseName);
            if (lstTemp == null) {
                lstTemp = new ArrayList<ChargeQueryUnpayE>();
                map.put(houseName, lstTemp);
            }
            lstTemp.add(charge);
        }
        for (String houseName : map.keySet())
            map.put(houseName, getOrderGroup(map.get(houseName)));
        return map;
    }

    /**
     * Merges rows with an equal ChargeItemID and ChargeItemName into new rows in first-seen order,
     * summing BillAmount; input rows are left unchanged. Only ID, name and amount are copied. For
     * example, (1,Water,10), (1,Water,5), (2,Power,8) become (1,Water,15) and (2,Power,8). The
     * lookup is linear, so the cost grows quadratically with the number of rows per house.
     */
    private static List<ChargeQueryUnpayE> getOrderGroup(List<ChargeQueryUnpayE> lstOrder) {
        List<ChargeQueryUnpayE> lstGroup = new ArrayList<ChargeQueryUnpayE>();
        for (ChargeQueryUnpayE charge : lstOrder) {
            ChargeQueryUnpayE find = null;
            for (ChargeQueryUnpayE c : lstGroup) {
                if (charge.ChargeItemID == c.ChargeItemID && charge.ChargeItemName.equals(c.ChargeItemName)) {
                    find = c;
                    break;
                }
            }
            if (find == null) {
                ChargeQueryUnpayE group = new ChargeQueryUnpayE();
                group.ChargeItemID = charge.ChargeItemID;
                group.ChargeItemName = charge.ChargeItemName;
                group.BillAmount = charge.BillAmount;
                lstGroup.add(group);
            } else {
                find.BillAmount += charge.BillAmount;
            }
        }
        return lstGroup;
    }

    /**
     * 获取开票信息列表
     */
    private void runRunnableBillInfoList() {
        showLoadingMessage();
        BaseRequestBean h = new BaseRequestBean();
        h.t = billLogic;
        // Asks for the first record's customer; onHttpSuccess reads the reply under code "5174".
        h.Data = billLogic.getRecentBillAndPush(lstCharge.get(0).CustomerID);
        mHttpTask.doRequest(h);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // Each response reaches the base class and payUtils before this screen's own handling;
        // only "5174" is handled here.
        payUtils.onHttpSuccess(response, code);
        if (code.equals("5174")) {//获取最近的账单与推送信息
            List<JSONObject> records = response.Record;
            if (records != null && !records.isEmpty()) {
                // Only the first record is used. BillID is set only when a title is present, while
                // PushType is always copied. Type 0 clears the text; types 1 and 2 show the phone
                // or email only when non-empty, otherwise the previous text stays. Any other type
                // leaves the text as it was.
                billAndPush = JSON.parseObject(records.get(0).toString(), ChargeBillAndPushE.class);
                if (!TextUtils.isEmpty(billAndPush.BillTitle)) {
                    tvTicket.setText(billAndPush.BillTitle);
                    lstCharge.get(0).BillID = billAndPush.BillID;
                }
                lstCharge.get(0).PushType = billAndPush.PushType;
                switch (billAndPush.PushType) {
                    case 0: //不推送
                        tvAutoPush.setText("");
                        break;
                    case 1: //短信推送
                        if (!TextUtils.isEmpty(billAndPush.MobilePhone))
                            tvAutoPush.setText(billAndPush.MobilePhone);
                        break;
                    case 2: //邮件推送
                        if (!TextUtils.isEmpty(billAndPush.Email)) {
                            tvAutoPush.setText(billAndPush.Email);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach payUtils first, whatever the request code.
        payUtils.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_BILL_INFO:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the picker is expected to return a ChargeBillAndPushE under
                    // this key; the chosen BillID goes onto the first record.
                    ChargeBillAndPushE bill = (ChargeBillAndPushE) data.getSerializableExtra("ChargeBillAndPushE");
                    tvTicket.setText(bill.BillTitle);
                    lstCharge.get(0).BillID = bill.BillID;
                }
                break;
            case SELECT_PUSH_INFO:
                if (resultCode == RESULT_OK) {
                    ChargeBillAndPushE push = (ChargeBillAndPushE) data.getSerializableExtra("ChargeBillAndPushE");
                    // Uses the same type-to-text mapping as onHttpSuccess. billAndPush is not
                    // updated here, so reopening the editor passes the server's earlier data.
                    lstCharge.get(0).PushType = push.PushType;
                    switch (push.PushType) {
                        case 0: //不推送
                            tvAutoPush.setText("");
                            break;
                        case 1: //短信推送
                            if (!TextUtils.isEmpty(push.MobilePhone))
                                tvAutoPush.setText(push.MobilePhone);
                            break;
                        case 2: //邮件推送
                            if (!TextUtils.isEmpty(push.Email))
                                tvAutoPush.setText(push.Email);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Click target for the ticket row, the auto-push row and the pay button, wired by the
     * generated binding. Both pickers receive the first record's CustomerID.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ticket:
                Intent bill = new Intent(this, ChargeBillListActivity.class);
                bill.putExtra("CustomerID", lstCharge.get(0).CustomerID);
                startActivityForResult(bill, SELECT_BILL_INFO);
                break;
            case R.id.ll_auto_push:
                Intent push = new Intent(this, ChargeAddOrEditBillActivity.class);
                push.putExtra("IsPushMode", true);
                push.putExtra("CustomerID", lstCharge.get(0).CustomerID);
                push.putExtra("ChargeBillAndPushE", billAndPush);
                startActivityForResult(push, SELECT_PUSH_INFO);
                break;
            case R.id.btn_pay:
                // lstCharge carries the BillID and PushType chosen on this screen in its first
                // element.
                payUtils.pay(view, lstCharge);
                break;
        }
    }
}
