/*
 * One screen with two modes, chosen by IsPushMode: the mode decides which section is visible, what
 * initData fills in and how save validates the input and builds its request. initData uses the
 * views that initView found, so it must run after initView. Both modes edit the same
 * ChargeBillAndPushE in place. A 5171 or 5173 reply returns the bill as the result and closes the
 * screen; a new invoice title takes its BillID from the 5171 reply.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeBillAndPushE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * Adds or edits an invoice title of a customer (5171), or, with extra IsPushMode, sets how the
 * customer's e-bill is pushed: not at all, by SMS or by mail (5173). The result goes back as
 * ChargeBillAndPushE (extras CustomerID and, when editing, ChargeBillAndPushE).
 */
public class ChargeAddOrEditBillActivity extends ChargeBaseActivity {

    private HomeTitleBar titleBar;
    private EditText edtBillTitle, edtCustomerTaxCode, edtPushPhone, edtPushEmail;
    private RadioGroup rdgPushType;

    private final B_Charge bllOn = new B_Charge();
    private boolean isPushMode;
    private long customerID;
    /**
     * Taken from the extra or created blank; edited in place and returned whole as the result.
     */
    private ChargeBillAndPushE bill;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_add_or_edit_bill;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        edtBillTitle = findViewById(R.id.edtBillTitle);
        edtCustomerTaxCode = findViewById(R.id.edtCustomerTaxCode);
        edtPushPhone = findViewById(R.id.edtPushPhone);
        edtPushEmail = findViewById(R.id.edtPushEmail);
        rdgPushType = findViewById(R.id.rdgPushType);
    }

    @Override
    protected void initData() {
        isPushMode = getIntent().getBooleanExtra("IsPushMode", false);
        customerID = getIntent().getLongExtra("CustomerID", 0);
        bill = (ChargeBillAndPushE) getIntent().getSerializableExtra("ChargeBillAndPushE");
        // With no extra the bill is new; its BillID is then not above 0, so the title reads 新增开票信息
        // and the save adds instead of editing.
        if (bill == null) bill = new ChargeBillAndPushE();

        findViewById(R.id.lnlBillInfo).setVisibility(isPushMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.lnlPushInfo).setVisibility(isPushMode ? View.VISIBLE : View.GONE);
        if (isPushMode) {
            titleBar.setCenterTitle("推送方式");
            // PushType 1 checks SMS, 2 checks mail, and any other value checks none.
            rdgPushType.check(bill.PushType == 1 ? R.id.rbPushSms : bill.PushType == 2 ? R.id.rbPushEmail : R.id.rbPushNone);
            edtPushPhone.setText(bill.MobilePhone);
            edtPushEmail.setText(bill.Email);
        } else {
            titleBar.setCenterTitle(bill.BillID > 0 ? "编辑开票信息" : "新增开票信息");
            edtBillTitle.setText(bill.BillTitle);
            edtCustomerTaxCode.setText(bill.CustomerTaxCode);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btnBillSave).setOnClickListener(v -> save());
    }

    private void save() {
        BaseRequestBean request = new BaseRequestBean();
        request.t = bllOn;
        if (isPushMode) {
            int checked = rdgPushType.getCheckedRadioButtonId();
            // Reverse of the mapping in initData; none, or no button checked, gives 0.
            bill.PushType = checked == R.id.rbPushSms ? 1 : checked == R.id.rbPushEmail ? 2 : 0;
            bill.MobilePhone = edtPushPhone.getText().toString().trim();
            bill.Email = edtPushEmail.getText().toString().trim();
            // Only the chosen channel's field is required; for example PushType 2 with an empty
            // phone still saves.
            if (bill.PushType == 1 && bill.MobilePhone.isEmpty()) {
                toastShow("请输入手机号", Toast.LENGTH_SHORT);
                return;
            }
            if (bill.PushType == 2 && bill.Email.isEmpty()) {
                toastShow("请输入邮箱", Toast.LENGTH_SHORT);
                return;
            }
            // The channel not chosen is sent as an empty string, while the bill returned to the
            // caller keeps both typed values.
            request.Data = bllOn.getOrModifyPushMode(customerID, bill.PushType == 1 ? bill.MobilePhone : "",
                    bill.PushType == 2 ? bill.Email : "");
        } else {
            bill.BillTitle = edtBillTitle.getText().toString().trim();
            bill.CustomerTaxCode = edtCustomerTaxCode.getText().toString().trim();
            // Only the title is required; the tax code may be empty.
            if (TextUtils.isEmpty(bill.BillTitle)) {
                toastShow("请输入发票抬头", Toast.LENGTH_SHORT);
                return;
            }
            // bill.BillID tells add from edit: a new bill sends its unset ID, and an existing bill
            // sends its own.
            request.Data = bllOn.addoreditBillInfo(customerID, bill.BillID, bill.BillTitle, bill.CustomerTaxCode);
        }
        // The HUD is closed in onHttpFinish, whatever the outcome.
        showLoadingMessage();
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // Replies with any other code leave the screen open.
        if (code.equals("5171") || code.equals("5173")) {
            if (code.equals("5171") && response.Record != null && !response.Record.isEmpty()) {
                // Serialising the element and parsing it back gives a JSONObject, whatever type
                // Record holds.
                JSONObject saved = JSON.parseObject(JSON.toJSONString(response.Record.get(0)));
                // Only a reply that carries BillID changes the ID; otherwise the bill keeps the
                // one it had.
                if (saved.containsKey("BillID")) bill.BillID = saved.getLongValue("BillID");
            }
            Intent intent = new Intent();
            // Sent back through the intent as a Serializable, the same way the caller passed it
            // in.
            intent.putExtra("ChargeBillAndPushE", bill);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}
