/*
 * Adds one temporary fee to an order. onCreate reads the IDs from the intent, binds the form and
 * at once requests the house's temporary charge items. The 5010 reply fills lstChargeItem and the
 * spinner in the same order, so a spinner position indexes that list. The save button runs submit,
 * which checks the chosen item and the amount, copies the item's IDs and names into a
 * temporary-pay record and sends it. The 5005 reply closes the screen with RESULT_OK.
 */
package com.brirador.wygljava.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 工单收费
 * A fee of an order (extras "ServicesID", "CustomerID", "HouseID", "PrecinctID"): one of the house's temporary charge
 * items (5010, type 1), the amount and a remark, added as a temporary charge of the order (5005, pay type 0). The
 * order's charge tab collects it ("IsNeedPay" false: the owner does not pay here). RESULT_OK reloads that tab.
 */
public class ServicePayActivity extends BaseActivity {

    /** 5010's charge item type of temporary charges. */
    private static final int TEMP_CHARGE_TYPE = 1;

    private LinearLayout lnlTopBack;
    private TextView txvTopTitle, btnTopMore;
    private Spinner spnChargeItem;
    private EditText edtBalance, edtRemark;

    /**
     * Each defaults to 0 when its extra is missing; the customer and house go into the item
     * request, and all three go into the saved record.
     */
    private long servicesID, customerID, houseID;
    /**
     * Kept parallel to itemAdapter; both are rebuilt together on each 5010 reply.
     */
    private final List<ChargeTempPayChargeIDE> lstChargeItem = new ArrayList<>();
    private ArrayAdapter<String> itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_pay);
        servicesID = getIntent().getLongExtra("ServicesID", 0);
        customerID = getIntent().getLongExtra("CustomerID", 0);
        houseID = getIntent().getLongExtra("HouseID", 0);

        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        btnTopMore = (TextView) findViewById(R.id.btnTopMore);
        spnChargeItem = (Spinner) findViewById(R.id.spnChargeItem);
        edtBalance = (EditText) findViewById(R.id.edtBalance);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        txvTopTitle.setText("添加收费");
        btnTopMore.setText("保存");
        // Starts empty and stays empty until the item list arrives.
        itemAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnChargeItem.setAdapter(itemAdapter);
        lnlTopBack.setOnClickListener(v -> finish());
        btnTopMore.setOnClickListener(v -> submit());

        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        B_Charge bll = new B_Charge();
        request.t = bll;
        // The request is assembled by hand, with the charge bean as t and the item query as Data.
        request.Data = bll.getChargeIDAndName(houseID, customerID, TEMP_CHARGE_TYPE);
        mHttpTask.doRequest(request);
    }

    private void submit() {
        int position = spnChargeItem.getSelectedItemPosition();
        // Covers a spinner with no items, either before the reply or because the house has none,
        // where the selected position is -1.
        if (position < 0 || position >= lstChargeItem.size()) {
            toastShow("请选择收费项目", Toast.LENGTH_SHORT);
            return;
        }
        double balance;
        try {
            balance = Double.parseDouble(edtBalance.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Text that is empty or not a number counts as 0 and is refused below; e.g. "abc"
            // gives 0, while "12.5" passes.
            balance = 0;
        }
        if (balance <= 0) {
            toastShow("请输入收费金额", Toast.LENGTH_SHORT);
            return;
        }
        ChargeTempPayChargeIDE item = lstChargeItem.get(position);
        ChargeQueryTempPayAddE pay = new ChargeQueryTempPayAddE();
        pay.ChargeID = item.ChargeID;
        pay.ChargeItemID = item.ChargeItemID;
        pay.ChargeItemName = item.ChargeItemName;
        pay.ChargeName = item.ChargeName;
        pay.CustomerID = customerID;
        pay.HouseID = houseID;
        pay.ServicesID = servicesID;
        // The one entered amount is sent as both Balance and ChargeSum.
        pay.Balance = balance;
        pay.ChargeSum = balance;
        pay.Remark = edtRemark.getText().toString().trim();
        pay.PayType = 0;
        showLoadingMessage();
        mHttpTask.doRequest(new B_Charge().AddTempPay(pay));
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String code) {
        super.onHttpSuccess(data, code);
        if ("5010".equals(code)) {
            lstChargeItem.clear();
            if (data.Record != null && !data.Record.isEmpty()) {
                // Record is turned back into JSON and parsed as charge items.
                lstChargeItem.addAll(JSON.parseArray(JSON.toJSONString(data.Record), ChargeTempPayChargeIDE.class));
            }
            itemAdapter.clear();
            for (ChargeTempPayChargeIDE item : lstChargeItem) {
                // Shows the item name and falls back to the charge name when the item name is
                // empty; e.g. a row whose ChargeItemName is empty shows its ChargeName.
                itemAdapter.add(TextUtils.isEmpty(item.ChargeItemName) ? item.ChargeName : item.ChargeItemName);
            }
            itemAdapter.notifyDataSetChanged();
            if (lstChargeItem.isEmpty()) {
                // With no items the spinner stays empty, so submit refuses to save.
                toastShow("该房屋没有可用的临时收费项目", Toast.LENGTH_SHORT);
            }
        } else if ("5005".equals(code)) {
            toastShow("保存成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }
    }
}
