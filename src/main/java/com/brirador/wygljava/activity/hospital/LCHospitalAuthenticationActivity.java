/*
 * Shows a hospital authorization screen that checks whether the current user has already granted
 * authorization and, if so, opens the hospital page in a web view. initData starts the check
 * through the presenter, and the result comes back as onGetAuthSuccess or onGetAuthFailure.
 * Tapping the login button sends an authorization request, and its result comes back in
 * onRequestAuthSuccess. Each request calls showLoading first, and the presenter closes the loading
 * indicator in its callbacks. Only a state of 1 leads to startHospital.
 */
package com.brirador.wygljava.activity.hospital;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import java.net.URLEncoder;

public class LCHospitalAuthenticationActivity extends BaseActivity implements LCHospitalAuthenticationContract.View {
    @InjectPresenter
    private LCHospitalAuthenticationPresenter mPresenter;
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_wrapper)
    LinearLayout llWrapper;
    /**
     * Fixed notice text, put into tvDescription once in initView and not changed afterwards.
     */
    private String mDescription = "该应用由与安和合作的第三方开发\n由安和为您推荐，请放心授权。\n如出现不明广告、抽奖页面等请即刻离开页面\n并联系安和客服，电话：400-000-0000";
    private String mUrl;
    /**
     * Intent extra key under which the caller must pass the hospital page address; it is read once
     * in initView.
     */
    public static final String EXTRA_URL = "extra_url";

    @Override
    protected void initView() {
        // Stays null if the caller did not set EXTRA_URL, and startHospital calls contains on it
        // without a check.
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        titleView.setTitle("安和医院")
                .setTitleColor(R.color.color_gray_3)
                .setTitleTypeface(Typeface.DEFAULT_BOLD)
                .setBackBackground(R.color.color_white)
                .setBackIcon(R.drawable.basic_back_dark);
        tvDescription.setText(mDescription);
    }

    @Override
    protected void initData() {
        getLCHospitalAuth();
    }

    private void getLCHospitalAuth() {
        showLoading();
        // The company and user ids are read from LocalStoreSingleton at call time, so the check
        // uses whoever is stored when the screen loads.
        mPresenter.getLcHospitalAuth(LocalStoreSingleton.getInstance().getCompanyID(),
                LocalStoreSingleton.getInstance().getUserId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lc_hospital_authentication;
    }

    @Override
    public void onGetAuthSuccess(int state) {
        // Any state other than 1 leaves the description and login button on screen, so the user
        // can request authorization.
        if (state == 1) {
            startHospital();
        }
    }

    private void startHospital() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(mUrl);
        // Joins the token with the correct separator: "page" becomes "page?token=…", "page?a=1"
        // becomes "page?a=1&token=…", and "page?" becomes "page?token=…" with no extra separator.
        if (mUrl.contains("?")) {
            if (!mUrl.endsWith("?")) {
                urlBuffer.append("&");
            }
        } else {
            urlBuffer.append("?");
        }
        // The ext ID is URL-encoded so that characters such as & or = in it cannot split the query
        // string.
        urlBuffer.append("token=").append(URLEncoder.encode(LocalStoreSingleton.getInstance().getExtID()));
        LogUtil.e("url = " + mUrl);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("matterUrl", urlBuffer.toString());
        intent.putExtra("matterTitle", "安和医院");
        startActivity(intent);
        // Called after startActivity so the web view is already launched when this screen is
        // detached.
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onGetAuthFailure() {
        // The presenter has already shown the error message by this point, so this only leaves the
        // screen.
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onRequestAuthSuccess(int state) {
        if (state == 1) {
            ToastUtil.show("授权成功");
            startHospital();
        } else {
            ToastUtil.show("授权失败");
            // After a refusal, llWrapper is hidden, so the user cannot retry from this screen.
            llWrapper.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_auth_login)
    public void onViewClicked() {
        // The presenter closes this loading indicator in both its success and failure callbacks.
        showLoading();
        mPresenter.requestLcHospitalAuth(LocalStoreSingleton.getInstance().getCompanyID(),
                LocalStoreSingleton.getInstance().getUserId());
    }
}
