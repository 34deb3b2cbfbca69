/*
 * Lets a user ask for their registered sign-in device to be replaced by the phone in hand. On
 * create it fills one shared CheckDeviceChangeE with the app id from the intent and this phone's
 * identifier and description, then asks the server which device is registered for the user and
 * app; pull-to-refresh repeats that lookup. Both server replies come back through onHttpSuccess
 * and are told apart by tag: the lookup reply fills in the original-device fields and the display,
 * and the change reply shows a confirmation that closes the screen with RESULT_OK. Submitting
 * requires a non-empty reason and sends the same shared object.
 */
package com.brirador.wygljava.activity.signIn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.signIn.CheckDeviceChangeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckDeviceInfoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

public class SignDeviceInfoActivity extends BaseActivity
{
    private HomeTitleBar titleBar;
    //手机信息
    private TextView txvAppName, txvAuditUserName, txvDeviceId, txvDeviceInfo,txvOrgDeviceId,txvOrgDeviceInfo;
    private EditText edtReason;

    private Button btnSubmit;

    /**
     * Reused for every change request, while each lookup builds a fresh B_SignIn.
     */
    private B_SignIn bllOn;
    /**
     * Registered-device record from the lookup; stays null until a lookup returns at least one
     * record.
     */
    private CheckDeviceInfoE deviceInfo;
    /**
     * Request body shared by lookup and submit: initData sets the app and current-phone fields,
     * bindData adds the original device and user, and the submit click adds the reason.
     */
    private CheckDeviceChangeE nowDeviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_device_info);

        // Views are looked up first because initListener attaches listeners to mRefreshLayout and
        // btnSubmit.
        initView();

        initData();

        initListener();
    }

    private void initView()
    {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("申请更换");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        // mRefreshLayout is not declared in this class; it is assigned here so initListener can
        // give it the refresh listener.
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

        txvDeviceId = (TextView) findViewById(R.id.txvDeviceId);
        txvDeviceInfo = (TextView) findViewById(R.id.txvDeviceInfo);
        txvOrgDeviceId = (TextView) findViewById(R.id.txvOrgDeviceId);
        txvOrgDeviceInfo = (TextView) findViewById(R.id.txvOrgDeviceInfo);
        txvAppName = (TextView) findViewById(R.id.txvAppName);
        txvAuditUserName = (TextView) findViewById(R.id.txvAuditUserName);

        edtReason = (EditText) findViewById(R.id.edtReason);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    private void initData()
    {
        nowDeviceInfo = new CheckDeviceChangeE();
        // Falls back to 0 when the intent has no "AppID" extra, and the lookup is then sent with
        // 0.
        nowDeviceInfo.AppID = getIntent().getLongExtra("AppID", 0);
        nowDeviceInfo.DeviceId = Utils.getDeviceIMEI(this);
        nowDeviceInfo.DeviceInfo = Utils.getDeviceInfo(this);

        bllOn = new B_SignIn();

        runRunnableGetDeviceInfo();
    }

    private void initListener()
    {
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                runRunnableGetDeviceInfo();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Trimmed so that a reason made only of spaces counts as empty and is rejected.
                String reason = edtReason.getText().toString().trim();
                if(TextUtils.isEmpty(reason))
                {
                    toastShow("请填写更换原因", Toast.LENGTH_SHORT);
                    return;
                }
                nowDeviceInfo.Reason = reason;
                runRunnableChangeDeviceInfo();
            }
        });

    }

    private void runRunnableGetDeviceInfo()
    {
        showLoadingMessage();

        BaseRequestBean requestBean = new BaseRequestBean();
        //异步请求的类实例
        B_SignIn bll = new B_SignIn();
        requestBean.t = bll;
        //异步请求的请求数据
        requestBean.Data = bll.getDeviceInfo(LocalStoreSingleton.getInstance().getUserId(), nowDeviceInfo.AppID);

        // The reply reaches onHttpSuccess, which picks its handling by HttpTag.
        mHttpTask.doRequest(requestBean);
    }


    private void runRunnableChangeDeviceInfo()
    {
        showLoadingMessage();
        // changeDeviceInfo returns a ready request bean, unlike the lookup above, which assembles
        // its bean field by field.
        BaseRequestBean requestBean = bllOn.changeDeviceInfo(nowDeviceInfo);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String HttpTag)
    {
        super.onHttpSuccess(responseData, HttpTag);


        // Only the first record is read; a missing or empty Record leaves deviceInfo and the
        // screen as they were.
        if (HttpTag.equals("HR_getDeviceInfoByUserIdAndAppID"))
        {
            List<Object> listType = responseData.Record;

            if (listType != null && !listType.isEmpty())
            {
                // The record is turned back into text with toString and parsed again into
                // CheckDeviceInfoE.
                deviceInfo = JSON.parseObject(listType.get(0).toString(), CheckDeviceInfoE.class);
                bindData();
            }

        }
        else if (HttpTag.equals("HR_changeDeviceInfo"))
        {
            submitSuccess();
        }
    }

    private void bindData()
    {
        // Copying the registered device into the request means the submit carries both the old
        // device and the new one.
        nowDeviceInfo.OrgDeviceId = deviceInfo.deviceId;
        nowDeviceInfo.OrgDeviceInfo = deviceInfo.deviceInfo;
        nowDeviceInfo.UserID = LocalStoreSingleton.getInstance().getUserId();

        txvDeviceId.setText(nowDeviceInfo.DeviceId);
        txvDeviceInfo.setText(nowDeviceInfo.DeviceInfo);
        txvOrgDeviceId.setText(nowDeviceInfo.OrgDeviceId);
        txvOrgDeviceInfo.setText(nowDeviceInfo.OrgDeviceInfo);
        txvAppName.setText(deviceInfo.appName);
        txvAuditUserName.setText(deviceInfo.manageUserName);
    }

    private void submitSuccess()
    {
        // Only the confirm callback closes the screen; RESULT_OK tells the caller that the request
        // went through.
        showConfirmDialog("提醒", "提交成功", "确定", null, true, new OnDialogListener()
        {
            @Override
            public void confirm()
            {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void cancel()
            {
            }
        });
    }

}
