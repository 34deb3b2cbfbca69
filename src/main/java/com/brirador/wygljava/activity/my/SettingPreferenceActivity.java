/*
 * Lets the user switch one stored boolean flag with a single toggle: initData copies the value
 * kept in LocalStoreSingleton into the toggle, and initListener writes every change straight back.
 */
package com.brirador.wygljava.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 *
 * 偏好设置
 */
public class SettingPreferenceActivity extends BaseActivity {
    private HomeTitleBar titleBar;
    private ToggleButton tglOnOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_setting_preference);

        initView();
        // initData runs before initListener, so setting the toggle from the stored value does not
        // fire the listener and store the same value again.
        initData();
        initListener();
    }

    private void initView(){
        titleBar = (HomeTitleBar)findViewById(R.id.titleBar);
        titleBar.setCenterTitle("偏好设置");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        tglOnOff = (ToggleButton)findViewById(R.id.tglOnOff);
    }

    private void initData(){
        boolean isWebViewFlowTodoOrientationHorizontal = LocalStoreSingleton.getInstance().getIsWebViewFlowTodoOrientationHorizontal();
        tglOnOff.setChecked(isWebViewFlowTodoOrientationHorizontal);
    }

    private void initListener(){
        tglOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every change with no confirm step, so leaving the screen keeps the last
                // position.
                LocalStoreSingleton.getInstance().storeIsWebViewFlowTodoOrientationHorizontal(isChecked);
            }
        });
    }
}
