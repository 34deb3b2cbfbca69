/*
 * Shows a placeholder screen whose title bar has a visible left button and reads 即将开通, unless the
 * launching intent carries a setCenterTitle extra, which then replaces it. onCreate sets the
 * layout, then initView builds the title bar, then initData applies the extra, so the extra wins
 * over the default text. onResume and the HTTP callbacks only pass on to the base class.
 */
package com.brirador.wygljava.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

//占位页面，默认标题为“即将开通”
public class BackUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_a_default);    //xml文件
        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.a_a_default_title);      //标题栏
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("即将开通");     //标题栏的标题

    }

    private void initData() {
        Intent intent = getIntent();      //接通上个页面传过来的值
        if(intent.hasExtra("setCenterTitle")){       //若传来的值存在，则进行下面的处理
            mTitleBar.setCenterTitle(intent.getStringExtra("setCenterTitle"));      //获取title标题值
        }

        // Passing false shows no loading HUD, so the page opens without a spinner.
        runRunnable(false);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }




    private void runRunnable(boolean showLoading) {
        if (showLoading) {
            showLoadingMessage();

        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String appCode) {
        super.onHttpFailure(responseData, appCode);


    }
}
