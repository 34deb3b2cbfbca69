/*
 * Lets the user mark one problem location on a room's floor-plan images and returns it to the
 * caller. The RoomProblemBean from the intent supplies the ViewPager pages, each a MarkImageView
 * loading one plan image. A tap replaces the single ProblemCoordinateBean with the tapped ratios
 * and that plan's id, and notifyMark redraws the mark on whichever pages currently exist. The
 * title's right action returns the coordinate with RESULT_OK, or shows a toast if nothing is
 * marked.
 */
package com.brirador.wygljava.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirador.core.utils.DensityUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.MarkBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.widget.MarkImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CheckHouseMarkProblemLocationActivity extends BaseActivity {

    /**
     * The coordinate key is used both for an optional starting mark passed in and for the returned
     * result.
     */
    public static final String EXTRA_ROOM_PROBLEM_BEAN = "extra_room_problem_bean";
    public static final String EXTRA_PROBLEM_COORDINATE_BEAN = "extra_problem_coordinate_bean";

    CommonTitleView titleView;
    ViewPager viewPager;
    TextView tvPage;

    private RoomProblemBean mRoomProblemBean;
    /**
     * The single current mark, null until one is passed in or tapped. A mark passed in appears
     * when its plan's page is created.
     */
    private ProblemCoordinateBean mProblemCoordinateBean;
    /**
     * Holds the pages the ViewPager has currently instantiated, keyed by position. Entries are
     * added in instantiateItem and removed in destroyItem, so notifyMark touches only live views.
     */
    private Map<Integer, MarkImageView> mMarkViewMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_mark_problem_location;
    }

    @Override
    protected void initView() {
        // The room bean must be present, because the pager and the page label read its
        // problemXYList.
        mRoomProblemBean = (RoomProblemBean) getIntent().getSerializableExtra(EXTRA_ROOM_PROBLEM_BEAN);
        mProblemCoordinateBean = (ProblemCoordinateBean) getIntent().getSerializableExtra
                (EXTRA_PROBLEM_COORDINATE_BEAN);
        titleView.setTitle("标注问题")
                .setRightText("完成")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doMarkSuccess();
                    }
                });
        initViewPager();
    }

    /**
     * 完成标注
     */
    private void doMarkSuccess() {
        // Without a mark the screen stays open, so the user can still tap a plan.
        if (mProblemCoordinateBean == null) {
            ToastUtil.show("请标注问题位置");
        } else {
            ToastUtil.show("标注成功");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result uses the same extra key the coordinate may have arrived under.
            bundle.putSerializable(EXTRA_PROBLEM_COORDINATE_BEAN, mProblemCoordinateBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            AppManager.getInstance().detachLastActivity();
        }
    }

    private void initViewPager() {
        mMarkViewMap = new HashMap<>();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per floor-plan image.
                return mRoomProblemBean.problemXYList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                final MarkImageView markImageView = new MarkImageView(mContext);
                markImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                markImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Mark size is 10dp, converted to pixels for the screen density.
                markImageView.setMarkWidth(DensityUtil.dp2px(mContext, 10));
                ImageLoader.with((Context) mContext)
                        .url(mRoomProblemBean.problemXYList.get(position).layoutImgUrl)
                        .diskCache()
                        .into(markImageView)
                        .request();
                markImageView.setOnImageClickPositionListener(new MarkImageView.OnImageClickPositionListener() {
                    @Override
                    public void onClick(float ratioX, float ratioY) {
                        // A new bean replaces any previous one, so only one mark exists across all
                        // pages. The coordinates are the ratios the view reports, not pixels.
                        mProblemCoordinateBean = new ProblemCoordinateBean();
                        mProblemCoordinateBean.layoutimgId = mRoomProblemBean.problemXYList.get(position).layoutImgId;
                        mProblemCoordinateBean.xnumber = ratioX;
                        mProblemCoordinateBean.ynumber = ratioY;
                        notifyMark();
                    }
                });
                container.addView(markImageView);
                mMarkViewMap.put(position, markImageView);
                // Runs after the view is stored in the map, so an existing mark for this plan is
                // drawn on the new page.
                notifyMark();
                return markImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                mMarkViewMap.remove(position);
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The label is 1-based: position 0 of 3 pages shows "1/3".
                tvPage.setText((i + 1) + "/" + mRoomProblemBean.problemXYList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tvPage.setText("1" + "/" + mRoomProblemBean.problemXYList.size());
        viewPager.setCurrentItem(0);
    }

    private void notifyMark() {
        if (mProblemCoordinateBean == null) {
            return;
        }

        Set<Integer> keys = mMarkViewMap.keySet();
        for (Integer integer : keys) {
            // Every live page is cleared first, so moving the mark to another plan removes it from
            // the old one. Only pages whose plan id matches get the mark, in the ALREADY_DISPATCH
            // colour.
            mMarkViewMap.get(integer).clearMarkList();
            if (mProblemCoordinateBean.layoutimgId == mRoomProblemBean.problemXYList.get(integer).layoutImgId) {
                mMarkViewMap.get(integer).addMarkList(MarkBean.createMarkBean(
                        mProblemCoordinateBean.xnumber, mProblemCoordinateBean.ynumber,
                        CheckProblemType.ALREADY_DISPATCH.getStateColor()));
            }
        }
    }

    @Override
    protected void initData() {

    }
}
