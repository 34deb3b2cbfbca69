/*
 * Collects one follow-up record for an order and posts it. onCreate reads the order ID and the
 * follow-type flag from the intent before initView binds the form and prefills the contact. The
 * submit button runs submit, which builds the record through buildFollow, checks it and sends it.
 * initView and buildFollow are protected, so a subclass can extend them after calling super, when
 * the shared views are bound and the shared fields are filled. The 602020 reply closes the screen
 * with RESULT_OK.
 */
package com.brirador.wygljava.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

/**
 * @desc: 新增跟进
 * A follow-up record of an order (extra "ServiceID"), sent with 602020: what was done, the contact (extras
 * "LinkCustomerName", "LinkPhone", editable) and, when the server's setting asks for it ("IsNeedFollowType"), the kind
 * of follow-up (ServiceFollowE's FollowType 1..9), with the reason when the order was not finished. RESULT_OK
 * reloads the follow-up tab.
 */
public class ServiceFollowAddActivity extends BaseActivity {

    /** ServiceFollowE.FollowType 1..9. */
    protected static final String[] FOLLOW_TYPES = {"完成工单", "未完成工单跟进", "转派工单", "提交上月数据", "上月数据调整",
            "提交下月数据", "工单跟进", "服务协商联系、调解", "重复投诉纠正失败"};

    /**
     * Protected so a subclass can show the treatment-link row and read its field once
     * super.initView has bound them.
     */
    protected LinearLayout lnlTopBack, lnlFollowType, lnlUnFinish, lnlTreatmentLink;
    protected TextView txvTopTitle, btnTopMore;
    protected Spinner spnFollowType;
    protected EditText edtProcessInfo, edtUnFinishReason, edtLinkName, edtLinkPhone, edtTreatmentLink;

    /**
     * Defaults to 0 when the intent has no ServiceID extra, and is sent as the record's
     * BusinessID.
     */
    protected long serviceID;
    protected boolean isNeedFollowType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_follow_add);
        serviceID = getIntent().getLongExtra("ServiceID", 0);
        // Read before initView, which uses it to show or hide the type row; defaults to false.
        isNeedFollowType = getIntent().getBooleanExtra("IsNeedFollowType", false);
        initView();
    }

    protected void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        btnTopMore = (TextView) findViewById(R.id.btnTopMore);
        lnlFollowType = (LinearLayout) findViewById(R.id.lnlFollowType);
        lnlUnFinish = (LinearLayout) findViewById(R.id.lnlUnFinish);
        lnlTreatmentLink = (LinearLayout) findViewById(R.id.lnlTreatmentLink);
        spnFollowType = (Spinner) findViewById(R.id.spnFollowType);
        edtProcessInfo = (EditText) findViewById(R.id.edtProcessInfo);
        edtUnFinishReason = (EditText) findViewById(R.id.edtUnFinishReason);
        edtLinkName = (EditText) findViewById(R.id.edtLinkName);
        edtLinkPhone = (EditText) findViewById(R.id.edtLinkPhone);
        edtTreatmentLink = (EditText) findViewById(R.id.edtTreatmentLink);

        txvTopTitle.setText("新增跟进");
        btnTopMore.setText("提交");
        edtLinkName.setText(getIntent().getStringExtra("LinkCustomerName"));
        edtLinkPhone.setText(getIntent().getStringExtra("LinkPhone"));
        lnlFollowType.setVisibility(isNeedFollowType ? View.VISIBLE : View.GONE);
        // Hidden in this form; only an overriding initView makes it visible.
        lnlTreatmentLink.setVisibility(View.GONE);
        ArrayAdapter<String> types = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FOLLOW_TYPES);
        types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFollowType.setAdapter(types);
        spnFollowType.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is the second entry, which buildFollow sends as FollowType 2, the
                // unfinished-order follow-up, and only that type asks for a reason.
                lnlUnFinish.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        // Starts hidden; after this, the selection listener shows the row only while position 1 is
        // chosen.
        lnlUnFinish.setVisibility(View.GONE);
        lnlTopBack.setOnClickListener(v -> finish());
        btnTopMore.setOnClickListener(v -> submit());
    }

    /** The record as the form has it. */
    protected ServiceFollowE buildFollow() {
        ServiceFollowE follow = new ServiceFollowE();
        follow.BusinessID = serviceID;
        follow.ProcessInfo = edtProcessInfo.getText().toString().trim();
        follow.LinkCustomerName = edtLinkName.getText().toString().trim();
        follow.LinkPhone = edtLinkPhone.getText().toString().trim();
        follow.FollowUserID = LocalStoreSingleton.getInstance().getUserId();
        follow.FollowUserName = LocalStoreSingleton.getInstance().getUserName();
        // The time is taken when submit builds the record, not when the form opened.
        follow.FollowTime = DataUtils.getNowToFormatNormal();
        if (isNeedFollowType) {
            // Spinner positions are zero-based while FollowType runs 1..9, so position 0 becomes
            // type 1 and position 8 type 9; the name comes from the same index of FOLLOW_TYPES.
            follow.FollowType = spnFollowType.getSelectedItemPosition() + 1;
            follow.FollowTypeName = FOLLOW_TYPES[spnFollowType.getSelectedItemPosition()];
            // The reason is read only for type 2, so text typed before switching to another type
            // is not sent.
            if (follow.FollowType == 2) {
                follow.UnFinishiReason = edtUnFinishReason.getText().toString().trim();
            }
        }
        return follow;
    }

    private void submit() {
        // Validation runs on the built record, so fields a subclass adds are sent without being
        // checked here.
        ServiceFollowE follow = buildFollow();
        if (TextUtils.isEmpty(follow.ProcessInfo)) {
            toastShow("请输入跟进内容", Toast.LENGTH_SHORT);
            return;
        }
        // A reason is required only for the unfinished-order type; an empty one stops the submit
        // before any request.
        if (follow.FollowType == 2 && TextUtils.isEmpty(follow.UnFinishiReason)) {
            toastShow("请输入未完成原因", Toast.LENGTH_SHORT);
            return;
        }
        // The loading message and the request start only after both checks pass.
        showLoadingMessage();
        mHttpTask.doRequest(new B_Service().addFollow(follow));
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String code) {
        super.onHttpSuccess(data, code);
        // Other reply codes are left to the base class; only the add-follow reply ends the screen.
        if ("602020".equals(code)) {
            toastShow("提交成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }
    }
}
