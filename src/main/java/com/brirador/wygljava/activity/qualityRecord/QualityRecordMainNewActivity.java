/*
 * Hosts two quality-record tabs in one container and switches between them with a radio group.
 * Each tab's fragment is created once, or taken back from the fragment manager by its tag after
 * the activity is recreated. Switching only hides and shows fragments, so neither is destroyed
 * while the other is visible. The field current remembers the visible tab so show() can skip a
 * repeated request.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.fragment.QualityRecord.QualityRecordInitiateRectifyFragment;
import com.brirador.wygljava.fragment.QualityRecord.QualityRecordReviewListFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 质检记录: two tabs over the quality records, starting rectifications
 * (QualityRecordInitiateRectifyFragment) and reviewing rectified items
 * (QualityRecordReviewListFragment). Each tab keeps its filters while the other is shown.
 */
public class QualityRecordMainNewActivity extends BaseActivity {

    private Fragment[] fragments = new Fragment[2];
    /**
     * Starts at -1 so the first show(0) in onCreate is never skipped by the equality check.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_record_main_new);

        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("质检记录");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        // After recreation the manager has already restored any tab added as tab0 or tab1; reusing
        // it keeps a second copy from being stacked into the same container.
        Fragment restored0 = getSupportFragmentManager().findFragmentByTag("tab0");
        Fragment restored1 = getSupportFragmentManager().findFragmentByTag("tab1");
        fragments[0] = restored0 != null ? restored0 : new QualityRecordInitiateRectifyFragment();
        fragments[1] = restored1 != null ? restored1 : new QualityRecordReviewListFragment();
        RadioGroup rdgTab = (RadioGroup) findViewById(R.id.rdgTab);
        rdgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than rbReview selects tab 0.
                show(checkedId == R.id.rbReview ? 1 : 0);
            }
        });
        show(0);
    }

    private void show(int index) {
        if (index == current) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A tab never opened yet is not in the manager and cannot be hidden.
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // The first visit adds the fragment under the tag that onCreate looks for.
            transaction.add(R.id.content, fragments[index], "tab" + index);
        }
        transaction.commit();
        current = index;
    }
}
