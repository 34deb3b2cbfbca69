/*
 * Hosts the sign-in features: a bottom navigation bar switches a FragmentHelper among three
 * fragments (sign-in, records, settings) shown in the content frame. When app setting index 23
 * equals 1, the bar is cut to a single sign-in tab and hidden, and bar position 1 then maps to
 * fragment index 2. Other code can add or remove a settings tab through the public add and remove
 * methods, which check the current item count so a tab is never added or removed twice. Because
 * bar items and fragment indexes can differ, the click listener set in onResume translates one
 * into the other.
 */
package com.brirador.wygljava.activity.signIn;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.fragment.signIn.SignInFragment;
import com.brirador.wygljava.fragment.signIn.SignRecordMainFragment;
import com.brirador.wygljava.fragment.signIn.SignSettingFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.NavigationBottomBar;

import java.util.ArrayList;
import java.util.List;

public class SignMainActivity extends BaseActionBarActivity
{
    public HomeTitleBar titleBar;
    private FrameLayout content;
    private NavigationBottomBar bottomBar;


    private FragmentHelper fragmentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_work_sign);

        initView();

        initData();
    }

    private void initView()
    {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        content = (FrameLayout) findViewById(R.id.content);
        bottomBar = (NavigationBottomBar) findViewById(R.id.bottomBar);

        // Default tabs; tab i shows iconArray[i] normally and checkIconArray[i] when checked, so
        // the three arrays must stay the same length.
        String[] titleArray = {"打卡", "统计"};
        int[] iconArray = {R.drawable.signin_check_1, R.drawable.signin_record_1};
        int[] checkIconArray = {R.drawable.signin_check_2, R.drawable.signin_record_2};

        // With setting 23 equal to 1 the statistics tab is dropped, and the bar is hidden because
        // a single tab has nothing to switch to.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(23) == 1)
        {
            titleArray = new String[]{"打卡"};
            iconArray = new int[]{R.drawable.signin_check_1};
            checkIconArray = new int[]{R.drawable.signin_check_2};
            bottomBar.setVisibility(View.GONE);
        }
        bottomBar.setItems(SignMainActivity.this,
                titleArray,
                "#999999",
                "#008bec",
                iconArray,
                checkIconArray);
    }

    private void initData()
    {
        // The add order fixes the indexes (0 sign-in, 1 records, 2 settings), and the click
        // listener and the settings-tab methods rely on them.
        List<Fragment> fragments = new ArrayList<>();
        SignInFragment signInMainFragment = new SignInFragment();
        SignRecordMainFragment signRecordMainFragment = new SignRecordMainFragment();
        SignSettingFragment signSettingFragment = new SignSettingFragment();
        fragments.add(signInMainFragment);
        fragments.add(signRecordMainFragment);
        fragments.add(signSettingFragment);

        fragmentHelper = new FragmentHelper(SignMainActivity.this, content, fragments, 0);
    }


    public void addSignSettingFragment()
    {
        // In single-tab mode settings goes in at position 1 and the bar is shown again; requiring
        // a count of exactly 1 stops a second settings tab being added on a repeated call.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(23) == 1)
        {
            if (getBottomBarCount() == 1)
            {
                bottomBar.addItem(1, "设置", R.drawable.signin_setting_1, R.drawable.signin_setting_2);
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Otherwise settings is appended as a third tab, only when exactly the two default
            // tabs are present.
            if (getBottomBarCount() == 2)
            {
                bottomBar.addItem(2, "设置", R.drawable.signin_setting_1, R.drawable.signin_setting_2);
            }
        }
    }

    public void removeSignSettingFragment()
    {
        // Mirrors the add: the settings tab is removed only when the count shows it is there, and
        // in single-tab mode the bar is hidden again.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(23) == 1)
        {
            if (getBottomBarCount() == 2)
            {
                bottomBar.removeItem(1);
                bottomBar.setVisibility(View.GONE);
            }
        }
        else
        {
            if (getBottomBarCount() == 3)
            {
                bottomBar.removeItem(2);
            }
        }
    }

    public int getBottomBarCount()
    {
        return bottomBar.getCount();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Both listeners are registered on every resume rather than once in onCreate.
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH()
        {
            @Override
            public void onAction()
            {
                finish();
            }
        });

        bottomBar.setOnItemClickListener(new NavigationBottomBar.OnItemClickListener()
        {

            @Override
            public void onClick(int position)
            {
                // In single-tab mode the settings tab sits at bar position 1 but fragment index 2,
                // so tapping position 1 shows SignSettingFragment, not SignRecordMainFragment;
                // otherwise bar positions equal fragment indexes.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(23) == 1)
                {
                    if (position == 1)
                    {
                        position = 2;
                    }

                    fragmentHelper.changeFragment(position);
                }
                else
                {
                    fragmentHelper.changeFragment(position);
                }
            }
        });
    }
}
