/*
 * Shows a screen titled "统计" with a back button and hosts one SignRecordMyFragment in the content
 * frame. onCreate sets the layout first, then initView finds the title bar and the frame, and
 * initData passes the frame and a one-fragment list to FragmentHelper with index 0.
 */
package com.brirador.wygljava.activity.signIn;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.fragment.signIn.SignRecordMyFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignRecordMyActivity extends BaseActionBarActivity {

    private HomeTitleBar titleBar;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_record_my);
        initView();
        initData();
    }

    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("统计");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        content = (FrameLayout) findViewById(R.id.content);
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // The list holds exactly one fragment, so index 0 passed to the helper below selects it.
        fragments.add(new SignRecordMyFragment());

        // The helper is not kept in a field or used again; only the call to its constructor takes
        // effect here.
        FragmentHelper fragmentHelper = new FragmentHelper(this, content, fragments, 0);
    }
}
