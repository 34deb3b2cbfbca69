/*
 * Shows one account's profile: the signed-in user's when no UserId extra is given, otherwise that
 * user's. Each resume, and each pull-to-refresh, sends a BAccountInfo request; onHttpSuccess fills
 * the labels from the 9007 response, writing "无" for missing values. The SMS and call icons read
 * the phone numbers back from those labels, and onHttpFinish ends the refresh animation and
 * loading dialog after 500 ms.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.util.Date;

/**
 * 通讯录-个人信息
 */
public class ContactInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_LL;

    private PullToRefreshScrollView scrollview;

    private LinearLayout bottom_LL;
    private LinearLayout toCall_LL;
    private LinearLayout toChat_LL;
    private LinearLayout changeRelation_LL;

    private CircleImageView imvPhoto;
    private TextView txvPhoto;
    private TextView txvUserName;
    private TextView txvSexName;
    private TextView txvLastLoginTime;
    private TextView txvMobilePhone;
    private TextView txvMobileCutty;
    private TextView txvCompanyPhone;
    private TextView txvOfficePhone;
    private TextView txvEmail;
    private TextView txvBusinessName;
    private TextView txvAncestorName;
    private TextView txvAccount;
    private TextView txvCertificateName;
    private TextView tv_postion;

    private ImageView imgSms_MP;
    private ImageView imgCall_MP;
    private ImageView imgSms_MC;
    private ImageView imgCall_MC;
    private ImageView imgSms_CP;
    private ImageView imgCall_CP;
    private ImageView imgCall_OF;

    private LinearLayout lnlCertificateName;

    private ColorHeadPhotoUtils colorHeadPhotoUtils;
    private BAccountInfo aInfo = new BAccountInfo();
    /**
     * Zero means the signed-in user's own profile; runRunnable picks the request form from this
     * value.
     */
    private int UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_contact_info);
        // An intent without the extra yields 0, the own-profile case.
        UserId = getIntent().getIntExtra("UserId", 0);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.my_pull_refresh_scrollview);

        imvPhoto = (CircleImageView) this.findViewById(R.id.imvPhoto);
        txvPhoto = (TextView) this.findViewById(R.id.txvPhoto);

        txvUserName = (TextView) findViewById(R.id.txvUserName);
        txvSexName = (TextView) findViewById(R.id.txvSexName);
        txvLastLoginTime = (TextView) findViewById(R.id.txvLastLoginTime);
        txvMobilePhone = (TextView) findViewById(R.id.txvMobilePhone);
        txvMobileCutty = (TextView) findViewById(R.id.txvMobileCutty);
        txvCompanyPhone = (TextView) findViewById(R.id.txvCompanyPhone);
        txvOfficePhone = (TextView) findViewById(R.id.txvOfficePhone);
        txvEmail = (TextView) findViewById(R.id.txvEmail);
        txvBusinessName = (TextView) findViewById(R.id.txvBusinessName);
        txvAncestorName = (TextView) findViewById(R.id.txvAncestorName);
        txvAccount = (TextView) findViewById(R.id.txvAccount);
        txvCertificateName = (TextView) findViewById(R.id.txvCertificateName);

        tv_postion = (TextView) findViewById(R.id.tv_postion);

        lnlCertificateName = (LinearLayout) findViewById(R.id.lnlCertificateName);

        imgSms_MP = (ImageView) findViewById(R.id.imgSms_MP);
        imgCall_MP = (ImageView) findViewById(R.id.imgCall_MP);
        imgSms_MC = (ImageView) findViewById(R.id.imgSms_MC);
        imgCall_MC = (ImageView) findViewById(R.id.imgCall_MC);

        imgSms_CP = (ImageView) findViewById(R.id.imgSms_CP);
        imgCall_CP = (ImageView) findViewById(R.id.imgCall_CP);
        imgCall_OF = (ImageView) findViewById(R.id.imgCall_OF);

        toChat_LL = (LinearLayout) findViewById(R.id.toChat_LL);
        toCall_LL = (LinearLayout) findViewById(R.id.toCall_LL);
        changeRelation_LL = (LinearLayout) findViewById(R.id.changeRelation_LL);
        back_LL = (LinearLayout) findViewById(R.id.back_LL);

        bottom_LL = (LinearLayout) findViewById(R.id.bottom_LL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, and the listeners are attached here rather than in
        // onCreate.
        initData();
        imgSms_MP.setOnClickListener(this);
        imgCall_MP.setOnClickListener(this);
        imgSms_MC.setOnClickListener(this);
        imgCall_MC.setOnClickListener(this);
        imgSms_CP.setOnClickListener(this);
        imgCall_CP.setOnClickListener(this);
        imgCall_OF.setOnClickListener(this);

        toChat_LL.setOnClickListener(this);
        toCall_LL.setOnClickListener(this);
        changeRelation_LL.setOnClickListener(this);
        back_LL.setOnClickListener(this);

        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshScrollViewPullToRefreshBase) {
                runRunnable();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgSms_MP) {
            // Numbers come from the displayed labels, so a missing value arrives as the
            // placeholder "无".
            sendMsg(txvMobilePhone.getText().toString());
        } else if (id == R.id.imgCall_MP) {
            call(txvMobilePhone.getText().toString());
        } else if (id == R.id.imgSms_MC) {
            sendMsg(txvMobileCutty.getText().toString());
        } else if (id == R.id.imgCall_MC) {
            call(txvMobileCutty.getText().toString());
        } else if (id == R.id.imgSms_CP) {
            sendMsg(txvCompanyPhone.getText().toString());
        } else if (id == R.id.imgCall_CP) {
            call(txvCompanyPhone.getText().toString());
        } else if (id == R.id.imgCall_OF) {
            call(txvOfficePhone.getText().toString());
        } else if (id == R.id.toChat_LL) {
            // Chat and relation changes only show a notice that the feature is not open.
            Toast.makeText(this,"该功能暂时未开放",Toast.LENGTH_SHORT).show();
        } else if (id == R.id.toCall_LL) {
            call(txvMobilePhone.getText().toString());
        } else if (id == R.id.changeRelation_LL) {
            Toast.makeText(this,"该功能暂时未开放",Toast.LENGTH_SHORT).show();
        } else if (id == R.id.back_LL) {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        colorHeadPhotoUtils = new ColorHeadPhotoUtils();
        // The bottom bar is hidden when the app setting is empty or its second character is '0';
        // nothing in this class makes it visible again.
        String ssetting = LocalStoreSingleton.getInstance().getAppSetting();
        if (ssetting.equals("") || ssetting.charAt(1) == '0') {
            bottom_LL.setVisibility(View.GONE);
        }
        runRunnable();
    }

    /**
     * sendMsg
     */
    private void sendMsg(String strTel) {
        // "无" is the placeholder written by onHttpSuccess, so texting a missing number shows an
        // invalid-number dialog instead of opening the SMS app.
        if (strTel.equals("无")) {
            showConfirmDialog(null, "非有效电话", "确定", null,false, null);
            return;
        }
        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to that number without
        // sending anything.
        Uri uri = Uri.parse("smsto:" + strTel);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(intent);
    }

    /**
     * call
     */
    private void call(String strTel) {
        // Unlike sendMsg, no "无" check is made here; the text is passed straight to
        // Utils.callPhone.
        Utils.callPhone(this,strTel);
    }

    /**
     * 请求个人信息
     */
    private void runRunnable() {
        // The loading dialog shown here is dismissed in onHttpFinish.
        showLoadingMessage();
        BaseRequestBean successBean = new BaseRequestBean<>();
        BAccountInfo bll = new BAccountInfo();
        successBean.t = bll;
        // A zero UserId uses the parameterless request form; any other value requests that user.
        if (UserId == 0) {
            successBean.Data = bll.getReqData();
        } else {
            successBean.Data = bll.getReqData(UserId);
        }
        mHttpTask.doRequest(successBean, false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);
        if (requestCode.equals("9007")) {
            // The record is cast to BAccountInfo; a null record leaves every label unchanged.
            aInfo = (BAccountInfo) response.record;
            if (aInfo != null) {
                // The photo URL is passed through MenuUtils.GetAccessUrl only when it is non-empty
                // and not the literal text "null"; otherwise null is passed.
                colorHeadPhotoUtils.setPhoto(aInfo.UserId, aInfo.UserName, (!TextUtils.isEmpty(aInfo.PhotoUrl) && !aInfo.PhotoUrl.equals("null") ? MenuUtils.GetAccessUrl(aInfo.PhotoUrl) : null), txvPhoto, imvPhoto, aInfo.UserId);
                txvUserName.setText(aInfo.UserName == null ? "无" : aInfo.UserName);
                // Any value other than "女", including an unset SexName, shows the
                // male icon.
                if ("女".equals(aInfo.SexName)) {
                    txvSexName.setBackgroundResource(R.drawable.female);
                } else {
                    txvSexName.setBackgroundResource(R.drawable.man);
                }

                // Date.getYear() counts years from 1900, so adding 1900 gives the calendar year,
                // and any login date before 1900 is shown as no login.
                Date logindate = DataUtils.getDate(aInfo.LastLoginTime);
                if (logindate.getYear() + 1900 < 1900) {
                    txvLastLoginTime.setText("上次登录：无");
                } else {
                    txvLastLoginTime.setText("上次登录：" + DataUtils.getDateTimeFormatNormal(aInfo.LastLoginTime));
                }

                txvMobilePhone.setText(aInfo.MobilePhone == null ? "无" : aInfo.MobilePhone);
                txvMobileCutty.setText(aInfo.MobileCutty == null ? "无" : aInfo.MobileCutty);
                txvCompanyPhone.setText(aInfo.CompanyPhone == null ? "无" : aInfo.CompanyPhone);
                txvOfficePhone.setText(aInfo.OfficePhone == null ? "无" : aInfo.OfficePhone);
                txvEmail.setText(aInfo.Email == null ? "无" : aInfo.Email);
                txvBusinessName.setText(aInfo.BusinessName == null ? "无" : aInfo.BusinessName);
                txvAncestorName.setText(aInfo.AncestorName == null ? "无" : aInfo.AncestorName);
                txvAccount.setText(aInfo.Account == null ? "无" : aInfo.Account);

                txvCertificateName.setText(aInfo.CertificateName == null ? "无" : aInfo.CertificateName);
                // The certificate row is hidden only when ParamValue is exactly "0"; null, empty
                // or any other value shows it.
                boolean replaceCN = !TextUtils.isEmpty(aInfo.ParamValue) && aInfo.ParamValue.equals("0");
                lnlCertificateName.setVisibility(replaceCN ? View.GONE : View.VISIBLE);

                tv_postion.setText(aInfo.BusinessLevelName != null ? aInfo.BusinessLevelName : "无");

            }
        }
    }

    @Override
    public void onHttpFinish() {
        // Both steps wait 500 ms on mHandler; the null check guards only the refresh completion,
        // not the dialog dismissal.
        if (scrollview != null)
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollview.onRefreshComplete();
                }
            }, 500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
            }
        }, 500);

    }
}
