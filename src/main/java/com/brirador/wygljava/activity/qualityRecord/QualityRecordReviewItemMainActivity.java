/*
 * Hosts three fragments for one quality-record item in the content container, selected by three
 * tab labels, and opens on the third. initView reads the intent extras into the static fields,
 * binds the tab views and marks the third tab, and initData then builds the fragment list and adds
 * only the third fragment. Each tab tap goes through setfragment, which hides nowFragment, adds or
 * shows the chosen fragment and recolours the tabs through setTopView. nowFragment tracks the
 * fragment on screen, and activity results are forwarded only to it.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.fragment.QualityReview.QualityReviewItemCheckFragment;
import com.brirador.wygljava.fragment.QualityReview.QualityReviewItemReCheckFragment;
import com.brirador.wygljava.fragment.QualityReview.QualityReviewItemRectifyFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class QualityRecordReviewItemMainActivity extends BaseActionBarActivity {
    /**
     * Read from the "ID" extra in initData, and 0 when that extra is absent.
     */
    public Long ID;

    /**
     * Static, so every instance's initView overwrites it and it outlives this activity; it is null
     * when the intent lacks the extra.
     */
    public static QualityRecordReviewDetailE reviewDetailE;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private HomeTitleBar homeTitleBar;

    public static String DepartmentName;

    private TextView tc_check, tv_rectify, tv_review;

    private ImageView imvCursor0, imvCursor1, imvCursor2;

    private RelativeLayout content;
    /**
     * Indexes 0, 1 and 2 line up with the labels tc_check, tv_rectify and tv_review and with
     * imvCursor0 to imvCursor2, and both setfragment and setTopView rely on that order.
     */
    private List<Fragment> lstFragment;

    /**
     * The fragment on screen, which setfragment hides before showing another.
     */
    private Fragment nowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_record_review_item_main);
        // initView must run first, because initData reads content, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        reviewDetailE = (QualityRecordReviewDetailE) getIntent().getSerializableExtra("QualityRecordReviewDetailE");
        DepartmentName = getIntent().getStringExtra("DepartmentName");
        this.homeTitleBar = (HomeTitleBar) findViewById(R.id.homeTitleBar);
        homeTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        tc_check = (TextView) findViewById(R.id.tc_check);
        tv_rectify = (TextView) findViewById(R.id.tv_rectify);
        tv_review = (TextView) findViewById(R.id.tv_review);
        imvCursor0 = (ImageView) findViewById(R.id.imvCursor0);
        imvCursor1 = (ImageView) findViewById(R.id.imvCursor1);
        imvCursor2 = (ImageView) findViewById(R.id.imvCursor2);
        content = (RelativeLayout) findViewById(R.id.content);

        // The third tab starts highlighted to match the fragment that initData shows and the
        // cursor that initCursor leaves visible.
        tv_review.setTextColor(Color.parseColor("#f4700b"));
        homeTitleBar.setCenterTitle("复查");

        initCursor();
    }

    private void initData() {
        ID = getIntent().getLongExtra("ID", 0l);
        //实例化碎片化
        lstFragment = new ArrayList<Fragment>();
        QualityReviewItemCheckFragment f1 = new QualityReviewItemCheckFragment();
        QualityReviewItemRectifyFragment f2 = new QualityReviewItemRectifyFragment();
        QualityReviewItemReCheckFragment f3 = new QualityReviewItemReCheckFragment();
        lstFragment.add(f1);
        lstFragment.add(f2);
        lstFragment.add(f3);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments restored into the container after re-creation are removed, so only the new
        // review fragment is shown and nowFragment tracks it.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == content.getId()) {
                fragmentTransaction.remove(restored);
            }
        }
        // Index 2 is the starting tab, so the fragments at 0 and 1 are only added when their tab
        // is first tapped.
        fragmentTransaction.add(content.getId(), lstFragment.get(2));
        fragmentTransaction.commit();
        nowFragment = lstFragment.get(2);
    }

    // 初始化头标
    private void initCursor() {
        imvCursor0.setVisibility(View.GONE);
        imvCursor1.setVisibility(View.GONE);
        imvCursor2.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to tab i. Example: with index 2 on screen, tapping 0 finds f1 not added, so it is
     * added to content, index 2 is hidden and setTopView(0) highlights the first tab. Tapping 2
     * afterwards finds it added but hidden, so it is shown again without being created anew.
     * Tapping the tab already visible commits an empty transaction.
     */
    private void setfragment(int i) {
        Fragment ft = lstFragment.get(i);
        fragmentTransaction = fragmentManager.beginTransaction();
        if (ft.isAdded()) {
            if (!ft.isVisible()) {
                fragmentTransaction.hide(nowFragment);
                fragmentTransaction.show(ft);
                setTopView(i);
            }
        } else {
            fragmentTransaction.add(content.getId(), ft);
            fragmentTransaction.hide(nowFragment);
            setTopView(i);
        }
        fragmentTransaction.commit();
        nowFragment = ft;
    }

    /**
     * Any i other than 0 or 1 falls to the last branch. Every colour and cursor is set on each
     * call, so exactly one tab ends up marked.
     */
    private void setTopView(int i) {
        if (i == 0) {
            tc_check.setTextColor(Color.parseColor("#f4700b"));
            tv_rectify.setTextColor(Color.parseColor("#333333"));
            tv_review.setTextColor(Color.parseColor("#333333"));
            imvCursor0.setVisibility(View.VISIBLE);
            imvCursor1.setVisibility(View.GONE);
            imvCursor2.setVisibility(View.GONE);
        } else if (i == 1) {

            tc_check.setTextColor(Color.parseColor("#333333"));
            tv_rectify.setTextColor(Color.parseColor("#f4700b"));
            tv_review.setTextColor(Color.parseColor("#333333"));
            imvCursor0.setVisibility(View.GONE);
            imvCursor1.setVisibility(View.VISIBLE);
            imvCursor2.setVisibility(View.GONE);
        } else {
            tc_check.setTextColor(Color.parseColor("#333333"));
            tv_rectify.setTextColor(Color.parseColor("#333333"));
            tv_review.setTextColor(Color.parseColor("#f4700b"));
            imvCursor0.setVisibility(View.GONE);
            imvCursor1.setVisibility(View.GONE);
            imvCursor2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each listener only passes its tab's index to setfragment; they are assigned again on
        // every resume.
        tc_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfragment(0);
            }
        });
        tv_rectify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfragment(1);
            }
        });
        tv_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfragment(2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the activity, so they are passed on to the visible fragment; a fragment
        // that is hidden at that moment does not get them.
        nowFragment.onActivityResult(requestCode, resultCode, data);
    }
}
