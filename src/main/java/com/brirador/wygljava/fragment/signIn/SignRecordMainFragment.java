/*
 * A statistics screen with two tabs: department records and the user's own records, shown as child
 * fragments and switched by a radio group through FragmentHelper, starting at index 0. It borrows
 * the title bar of the hosting SignMainActivity and sets it up again each time it is shown.
 * Activity results are passed on to both child fragments, so a child that starts an activity
 * through its parent still receives the result.
 */
package com.brirador.wygljava.fragment.signIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignRecordMainFragment extends BaseFragment {
    private HomeTitleBar titleBar;
    private SignMainActivity signMainActivity;
    private RadioGroup rgRecord;
    private RadioButton rbGroupRecord;
    private RadioButton rbMyRecord;
    private FrameLayout content;
    private FragmentHelper fragmentHelper;
    private List<Fragment> lstFragment;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sign_record_main, container, false);
        // The cast requires the host activity to be SignMainActivity; initTitleBar relies on its
        // titleBar field.
        this.signMainActivity = (SignMainActivity) this.getActivity();
        this.initTitleBar();
        this.initView(view);
        this.initData();
        return view;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.initTitleBar();
            // Re-applies this screen's title and tells the child fragments the visibility changed,
            // so the visible child can reload its data.
            this.fragmentHelper.notifyChildFragmentHiddenChanged();
        }
    }

    private void initTitleBar() {
        // The title bar belongs to the activity and is shared with other screens, so the title and
        // right button are set again each time this screen appears.
        this.titleBar = this.signMainActivity.titleBar;
        this.titleBar.setCenterTitle("统计");
        this.titleBar.setRightBtnVisibleBC(View.GONE);
        this.titleBar.setRightBtnBCText("");
    }

    private void initView(final View view) {
        this.rgRecord = (RadioGroup) view.findViewById(R.id.rgRecord);
        this.rbGroupRecord = (RadioButton) view.findViewById(R.id.rbGroupRecord);
        this.rbMyRecord = (RadioButton) view.findViewById(R.id.rbMyRecord);
        this.content = (FrameLayout) view.findViewById(R.id.content);
    }

    private void initData() {
        this.lstFragment = new ArrayList<>();
        final SignRecordGroupFragment fragmentGroup = new SignRecordGroupFragment();
        final SignRecordMyFragment fragmentMy = new SignRecordMyFragment();
        this.lstFragment.add(fragmentGroup);
        this.lstFragment.add(fragmentMy);
        // The list order fixes the indexes: 0 is the department view and 1 is the user's own
        // records, matching the radio mapping in onResume.
        this.fragmentHelper = new FragmentHelper(this, this.content, this.lstFragment, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Maps the checked button to a child index; any unrecognized id falls back to 0,
                // the department view.
                final int index =
                        (checkedId == SignRecordMainFragment.this.rbGroupRecord.getId()) ? 0
                                : (checkedId == SignRecordMainFragment.this.rbMyRecord.getId()) ? 1 : 0;
                SignRecordMainFragment.this.fragmentHelper.changeFragment(index);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Forwarded to every child whatever the request code; each child checks the code itself,
        // as SignRecordGroupFragment does for SELECT_DEPARTMENT.
        for (final Fragment fragment : this.lstFragment) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
