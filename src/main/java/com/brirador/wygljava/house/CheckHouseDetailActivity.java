/*
 * Shows one room's check problems in two tabs, a floor-plan view and a list view, both fed from a
 * single load. initView reads the stage, batch and room from the intent and the community id
 * stored for that stage. initFragment then creates both fragments with the same arguments and a
 * pager over them. loadProblem picks the offline or online presenter call from LocalManager, and
 * onGetRoomProblemSuccess passes the result to every fragment. A result with request code 1008 and
 * RESULT_OK reloads, and when the stage is CheckTheDetails the list tab gets a batch-pass action
 * in the title bar.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.indicator.IndicatorAdapter;
import com.brirador.delegate.widget.indicator.ViewPagerIndicator;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.fragment.CheckHouseProblemListFragment;
import com.brirador.wygljava.house.fragment.CheckHouseRoomModelFragment;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查房详细情况界面
 */
public class CheckHouseDetailActivity extends BaseActivity implements CheckHouseDetailContract.View {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    public static final String EXTRA_BATCH_BEAN = "extra_batch_bean";
    public static final String EXTRA_ROOM_BEAN = "extra_room_bean";
    @InjectPresenter
    private CheckHouseDetailPresenter mPresenter;
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab labels in pager order: index 0 is the floor-plan fragment and index 1 the list fragment,
     * which onPageSelected relies on.
     */
    private String[] mTitles = {"户型图模式", "清单模式"};
    //查房页期号
    private CheckStage mCheckStage;
    private List<BaseFragment> mFragments;
    private int mProjectId;
    //查房批次bean
    private BatchBean mBatchBean;
    //查房户型Bean
    private RoomBean mRoomBean;
    /**
     * State filter sent with every load; nothing in this class changes it from 1.
     */
    private int mStateType = 1;

    @Override
    protected void initView() {
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);

        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        indicator.setAdapter(new IndicatorAdapter<String>(mTitles) {
            @Override
            public String getIndicator(String s, int position) {
                return s;
            }
        });
        indicator.bindViewPager(viewPager);
        // Reads the community id stored under this stage, as written by
        // CheckCommunityActivity.parseItemCheck. mCheckStage must be present in the intent.
        mProjectId = LocalManager.getInstance().getCommunityId(mCheckStage.getStage());
        mBatchBean = (BatchBean) getIntent().getSerializableExtra(EXTRA_BATCH_BEAN);
        mRoomBean = (RoomBean) getIntent().getSerializableExtra(EXTRA_ROOM_BEAN);

        initFragment();
    }

    /**
     * 根据当前页切换标题栏右侧菜单
     * 仅在复查情况下起作用
     *
     * @param isListMode 是否是列表模式
     */
    private void updateTitleMenu(boolean isListMode) {
        // Outside the CheckTheDetails stage the title menu is never changed.
        if (mCheckStage != CheckStage.CheckTheDetails) return;
        // Leaving the list tab sets empty right text, but the listener is still attached. That is
        // why the listener checks isListMode itself and does nothing when it is false.
        titleView.setRightText(isListMode ? "批量通过" : "")
                .setRightTextClickListener(view -> {
                    if (!isListMode) return;
                    // The lookup is by exact class, and the cast relies on the list fragment being
                    // in mFragments.
                    CheckHouseProblemListFragment fragment = (CheckHouseProblemListFragment) getFragment(CheckHouseProblemListFragment.class);
                    fragment.onBatchRecheckClick();
                });
    }

    /**
     * Linear search by exact runtime class. Returns the first match, or null when no fragment has
     * that class.
     */
    public BaseFragment getFragment(Class<?> clz) {
        for (BaseFragment f : mFragments) {
            if (f.getClass() == clz)
                return f;
        }
        return null;
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        BaseFragment<RoomProblemBean> fragment = new CheckHouseRoomModelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_room_bean", mRoomBean);
        bundle.putSerializable("extra_batch_bean", mBatchBean);
        bundle.putSerializable("extra_check_stage", mCheckStage);
        fragment.setArguments(bundle);
        mFragments.add(fragment);

        BaseFragment<RoomProblemBean> fragment2 = new CheckHouseProblemListFragment();
        Bundle bundle2 = new Bundle();
        // Only the list fragment gets extra_is_list_type = true; otherwise both fragments get the
        // same room, batch and stage.
        bundle2.putBoolean("extra_is_list_type", true);
        bundle2.putSerializable("extra_room_bean", mRoomBean);
        bundle2.putSerializable("extra_batch_bean", mBatchBean);
        bundle2.putSerializable("extra_check_stage", mCheckStage);
        fragment2.setArguments(bundle2);
        mFragments.add(fragment2);

        // A limit of 2 with only two pages keeps the pages beside the visible one loaded, so
        // neither tab is dropped on swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances, so the fragments shown are the same objects that
                // loadProblem results are sent to.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The list tab is position 1. No callback fires for the initial tab 0, so
                // updateTitleMenu first runs when the user switches tabs.
                updateTitleMenu(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        loadProblem();
    }

    public void loadProblem() {
        showLoading();
        // Chooses loadOfflineInfo when LocalManager reports offline checking, otherwise
        // loadProblemList. Both receive the community, batch and house ids and mStateType.
        if (LocalManager.getInstance().isCheckHouseOffline())//如果是离线状态之下得到的数据
            mPresenter.loadOfflineInfo(mProjectId, mBatchBean.id, mRoomBean.houseId, mStateType);
        else mPresenter.loadProblemList(mProjectId, mBatchBean.id, mRoomBean.houseId, mStateType);
    }

    @Override
    public void onGetRoomProblemSuccess(RoomProblemBean bean) {
        // Every fragment receives the same bean, so both tabs show one result.
        for (BaseFragment f : mFragments) {
            f.notifyData(bean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新当前页面
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            LogUtil.d("刷新问题列表");
            //需要刷新页面
            loadProblem();
        }
    }
}
