/*
 * Shows inspection progress for the community, and optional phase, stored for the current check
 * stage, and routes on to room lists and problem lists. initView reads the stage from the intent,
 * loads the community ids from LocalManager, picks the check type and house-state labels for the
 * stage, builds the navigation bars and sends the first stage-level request through the presenter.
 * Pull-to-refresh repeats that same request. onHouseStateSuccess caches the result in
 * mHouseStateBean, and both the state bar and every entry in onViewClicked read that cached bean.
 * The batch bar is a separate path: onGetBatchSuccess fills it, and a batch click requests house
 * state by batch id instead of by stage.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.HouseStateBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.DotView;
import com.brirador.delegate.widget.ProgressView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.house.type.CheckType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验进度
 */
public class CheckHouseProgressActivity extends BaseActivity implements CheckHouseProgressContract.View {
    /*
        检查节点 标题
     */
    CommonTitleView titleView;
    /**
     * Shows the check stage name, set from mCheckStage in initView.
     */
    TextView tvPageType;

    /*
        检查类型
     */
    NavigationBar nbCheckType;

    /*
        下拉刷新列表
     */
    PullToRefreshScrollView scrollView;
    /*
        进度
     */
    ProgressView progressCompleteRate;
    /**
     * Filled with passedPercent, or with takedPercent for the focus-on-delivering stage.
     */
    ProgressView progressPassRate;
    /*
        检查完成率
     */
    TextView tvCompleteRate;
    /*
        检查通过率
     */
    TextView tvPassRate;

    /*
        批次列表
     */
    NavigationBar nbBatch;
    /*
        房屋状态列表
     */
    NavigationBar nbHouseState;
    /*
        所有问题
     */
    XTextView tvCheckHouseTotalProblem;
    /*
        所有问题 数量
     */
    XTextView tvCheckHouseTotalProblemCount;
    /**
     * Hidden in initView for every stage except focus-on-delivering.
     */
    RelativeLayout rlCheckHouseNeedRepair;
    /*
        待整改 数量
     */
    XTextView tvCheckHouseNeedRepairCount;
    /*
        已整改 数量
     */
    XTextView tvCheckHouseHasCompleteCount;
    /*
        已合格 数量
     */
    XTextView tvCheckHouseHasOutputCount;
    /*
        已合格 标题
     */
    TextView tvCheckHouseHasOut;
    /*
        检查按钮
     */
    TextView tvOnlineCheck;
    /**
     * Lives inside llOffline, which is shown only in offline mode; its text changes for random
     * checks.
     */
    TextView tvOfflineCheck;
    LinearLayout llOffline;
    /**
     * Relabelled together with tvCheckHouseHasOut for stages other than focus-on-delivering.
     */
    TextView tvCheckHouseHasComplete;
    /**
     * Single check entry, shown only when offline mode is off; its text changes when the stored
     * random-check flag is set.
     */
    TextView tvToCheckHouse;

    /*
        页面标题
     */
    private String mTitle;

    /**
     * 是否是离线检查
     */
    private boolean isOffline = false;

    /*
        检查计划
     */
    private int mCommunityId = -1;
    /**
     * Like mCommunityId, -1 marks an unset value; a phase id of -1 makes the title use the
     * community name and sends null to the presenter.
     */
    private int mCommunityPhaseId = -1;
    /**
     * Empty until initView replaces them with the names stored for the stage.
     */
    private String mCommunityName = "";
    private String mCommunityPhaseName = "";

    /*
        批次导航栏
     */
    private List<BatchBean> mNavigationBatchList;
    /**
     * The list is cleared and refilled in place, so this adapter keeps seeing the same list
     * object.
     */
    private NavigationAdapter<BatchBean> mNavigationBatchAdapter;

    /*
        房屋状态数组
     */
    private static final String HOUSE_STATE_ARR[] = {"总房数", "待检查", "待销项", "已通过"};
    /**
     * Five labels, so the state bar has a position 4 only for the focus-on-delivering stage; the
     * other stages use the four labels above.
     */
    private static String FOCUS_DELIVERING_STATE_ARR[] = {"总房数", "未到访", "已到访", "已收房", "拒绝收房"};
    /**
     * Null until the first onHouseStateSuccess; until then positions 1 onward show "(0)", the
     * total stays unset, and onViewClicked opens nothing.
     */
    private HouseStateBean mHouseStateBean;
    /**
     * Chosen by stage in initView and read by the state adapter, so it must be set before
     * initHouseStateNavigation runs.
     */
    private String[] mStateArr;
    private NavigationAdapter<String> mNavigationHouseStateAdapter;
    private NavigationAdapter<CheckType> mNavigationCheckTypeAdapter;

    /*
        检查节点
     */
    private CheckStage mCheckStage;
    /*
        检查类型
     */
    CheckType mCheckType;
    /**
     * Set when no community is stored for the stage, so that initView and initData stop early
     * while the chooser opens.
     */
    private boolean mIsPageFinish;

    /**
     * Key used both to read this activity's intent and to pass the stage on to the community
     * chooser.
     */
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    public static final String EXTRA_IS_RANDOM_CHECK = "extra_is_random_check";
    /**
     * Read from the intent and copied into LocalManager; the stored copy drives the check-entry
     * text and the presenter's random flag.
     */
    private boolean isRandomCheck;

    /**
     * Marked for injection; every server request on this screen goes through it.
     */
    @InjectPresenter
    private CheckHouseProgressPresenter mPresenter;

    /**
     * setIntent is not called, so getIntent would keep the old extras; instead this calls
     * detachLastActivity and starts the received intent again, and the stage and flags are then
     * read from that intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        AppManager.getInstance().detachLastActivity();
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_progress;
    }

    @Override
    protected void initView() {
        // Offline mode comes from app setting index 61; any nonzero value turns it on.
        isOffline = LocalStoreSingleton.getInstance().getAppSettingByIndex(61) != 0;
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);
        isRandomCheck = getIntent().getBooleanExtra(EXTRA_IS_RANDOM_CHECK, false);
        /*
            检查计划
         */
        mCommunityId = LocalManager.getInstance().getCommunityId(mCheckStage.getStage());
        mCommunityName = LocalManager.getInstance().getCommunityName(mCheckStage.getStage());
        mCommunityPhaseId = LocalManager.getInstance().getCommunityPhaseId(mCheckStage.getStage());
        mCommunityPhaseName = LocalManager.getInstance().getCommunityPhaseName(mCheckStage.getStage());
        // With no community stored for this stage, the page is marked finished and the chooser
        // opens in detaching mode, and all view setup is skipped.
        if (mCommunityId == -1) {
            mIsPageFinish = true;
            checkCommunity(true);
            return;
        }
        // Stored before the later reads of getIsRandomCheck, both here and in
        // loadHouseStateByCheckType, so they match this intent.
        LocalManager.getInstance().storeRandomCheck(isRandomCheck);

        /*
            标题 检查类型 检查阶段
         */
        mTitle = mCommunityPhaseId == -1 ? mCommunityName : mCommunityPhaseName;
        // Tapping the title opens the chooser without detaching, so this screen stays behind it.
        titleView.setTitle(mTitle).setTitleDrawableRight(R.drawable.equip_top_down)
                .setTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkCommunity(false);
                    }
                });
        tvPageType.setText(mCheckStage.getName());
        /*
            根据不同的检查阶段 加载不同的控件数据
         */
        switch (mCheckStage) {
            // Detail checks fix the type to measuredRealQuantity; the two delivery stages send no
            // type, so the presenter receives null.
            case CheckTheDetails:
                mCheckType = CheckType.measuredRealQuantity;
                mStateArr = HOUSE_STATE_ARR;
                break;
            case CheckAdvanceDelivery:
                mCheckType = null;
                mStateArr = HOUSE_STATE_ARR;
                break;
            case CheckFocusOnDelivering:
                mCheckType = null;
                mStateArr = FOCUS_DELIVERING_STATE_ARR;
                break;
            default:
                break;
        }
        if(LocalManager.getInstance().getIsRandomCheck()){
            tvToCheckHouse.setText("去抽检");
        }

        // Offline mode shows the online/offline pair and hides the single check entry; otherwise
        // it is the reverse.
        llOffline.setVisibility(isOffline?View.VISIBLE:View.GONE);
        tvOfflineCheck.setVisibility(View.VISIBLE);
        tvToCheckHouse.setVisibility(isOffline?View.GONE:View.VISIBLE);

        initBatchNavigation();

        // Needs mStateArr from the switch above.
        initHouseStateNavigation();

        // Sends the first request, so the batch and state adapters built just above already exist
        // when the response updates them.
        initHouseCheckTypeNavigation();

        initScrollView();

        initPageText();
        if(isRandomCheck){
            tvOnlineCheck.setText("在线抽检");
            tvOfflineCheck.setText("离线抽检");
        }
        // Non-delivering stages hide the needs-repair row and reuse the two remaining rows for
        // closed and in-progress problem counts.
        if(mCheckStage!=CheckStage.CheckFocusOnDelivering){
            rlCheckHouseNeedRepair.setVisibility(View.GONE);
            tvCheckHouseHasOut.setText("已关闭问题数");
            tvCheckHouseHasComplete.setText("处理中问题数");
        }
    }

    private void initPageText() {
        tvCompleteRate.setText("检查完成率");
        tvPassRate.setText("检查通过率");
    }

    /**
     * 下拉刷新 监听
     */
    private void initScrollView() {
        // Only a pull from the top triggers a refresh, and each refresh re-sends the stage-level
        // request, not the batch request.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadHouseStateByCheckType();
            }
        });
    }

    /**
     * 检查类型
     */
    private void initHouseCheckTypeNavigation() {
        // The type bar stays hidden, so mCheckType keeps the value from initView unless
        // CheckTypeItemClickListener sets it.
        loadHouseStateByCheckType();
        nbCheckType.setVisibility(View.GONE);
    }

    /**
     * 检查状态
     */
    private void initHouseStateNavigation() {
        // The focus-on-delivering bar gets 12 dp side margins, converted to pixels for this
        // screen's density.
        if(mCheckStage == CheckStage.CheckFocusOnDelivering){
            LinearLayout.LayoutParams disPlayMarginLayoutParams = (LinearLayout.LayoutParams) nbHouseState.getLayoutParams();
            disPlayMarginLayoutParams.leftMargin= DensityUtil.dp2px(mContext,12);
            disPlayMarginLayoutParams.rightMargin= DensityUtil.dp2px(mContext,12);
            nbHouseState.setLayoutParams(disPlayMarginLayoutParams);
        }
        // Each label maps by position to a count in mHouseStateBean, and the stage decides the
        // field: position 2 shows takeHouseCount2 for focus-on-delivering, otherwise
        // mendingRoomCount.
        nbHouseState.setAdapter(mNavigationHouseStateAdapter = new NavigationAdapter<String>(mContext, mStateArr,
                R.layout.adapter_navigation_problem) {
            @Override
            protected void convert(NavigationViewHolder holder, String item, int position, int currPosition) {
                holder.setText(R.id.tv_problem_type, item);
                holder.setVisible(R.id.line_bottom, View.GONE);
                DotView dotView = holder.getView(R.id.dot_view);
                dotView.setVisibility(View.VISIBLE);
                ImageView ivState = holder.getView(R.id.iv_state);
                ivState.setVisibility(View.GONE);
                // Starts at 0, so positions 1 to 4 print "(0)" before any data arrives.
                int houseCount = 0;
                // The total has no dot, and its count text is written only once data exists.
                if (position == 0) {
                    dotView.setVisibility(View.GONE);
                    /*
                        总房数
                     */
                    if (mHouseStateBean != null) {
                        houseCount = mHouseStateBean.totalRoomCount;
                        holder.setText(R.id.tv_problem_count, "(" + houseCount + ")");
                    }
                } else if (position == 1) {
                    dotView.setColor(UIUtil.getColor(R.color.color_white));
                    dotView.setBorderColor(UIUtil.getColor(R.color.color_black));
                    /*
                        待检查
                     */
                    if (mHouseStateBean != null) {
                        houseCount=mCheckStage==CheckStage.CheckFocusOnDelivering?mHouseStateBean.takeHouseCount1:mHouseStateBean.waitRoomCount;
                    }
                    holder.setText(R.id.tv_problem_count, "(" + houseCount + ")");
                } else if (position == 2) {
                    dotView.setColor(UIUtil.getColor(R.color.color_orange_pending));
                    dotView.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                    /*
                        待销项
                     */
                    if (mHouseStateBean != null) {
                        houseCount=mCheckStage==CheckStage.CheckFocusOnDelivering?mHouseStateBean.takeHouseCount2:mHouseStateBean.mendingRoomCount;
                    }
                    holder.setText(R.id.tv_problem_count, "(" + houseCount + ")");
                } else if (position == 3) {
                    dotView.setColor(UIUtil.getColor(R.color.color_green_pass));
                    dotView.setBorderColor(UIUtil.getColor(R.color.color_green_pass));
                    if (mHouseStateBean != null) {
                        houseCount=mCheckStage==CheckStage.CheckFocusOnDelivering?mHouseStateBean.takeHouseCount3:mHouseStateBean.passedRoomCount;
                    }
                    // For focus-on-delivering, the last two states show an icon in place of the
                    // coloured dot.
                    if(mCheckStage == CheckStage.CheckFocusOnDelivering){
                        ivState.setVisibility(View.VISIBLE);
                        dotView.setVisibility(View.GONE);
                        ivState.setImageResource(R.drawable.icon_check_house_already_receive);
                    }
                    holder.setText(R.id.tv_problem_count, "(" + houseCount + ")");
                }
                else if (position == 4){
                    if(mCheckStage == CheckStage.CheckFocusOnDelivering){
                        ivState.setVisibility(View.VISIBLE);
                        dotView.setVisibility(View.GONE);
                        ivState.setImageResource(R.drawable.icon_check_house_reject_receive);
                    }
                    // Position 4 exists only in the five-label array, so it always reads
                    // takeHouseCount4.
                    houseCount=0;
                    if(mHouseStateBean!=null){
                        houseCount=mHouseStateBean.takeHouseCount4;
                    }
                    // Below, the right divider shows on all but the last label; with four labels,
                    // positions 0 to 2 get it.
                    holder.setText(R.id.tv_problem_count, "(" + houseCount + ")");
                }
                /*
                    小竖线
                 */
                holder.setVisible(R.id.line_right, position < mStateArr.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 批次列表
     */
    private void initBatchNavigation() {
        mNavigationBatchList = new ArrayList<>();
        nbBatch.setAdapter(mNavigationBatchAdapter = new NavigationAdapter<BatchBean>(mContext, mNavigationBatchList,
                R.layout.adapter_navigation_bar) {
            @Override
            protected void convert(NavigationViewHolder holder, BatchBean item, int position, int currPosition) {
                // The selected batch gets the theme colour for its text and underline; the others
                // get grey text and a white underline.
                XTextView tvName = holder.setText(R.id.tv_name, item.batchName).getView();
                tvName.setLineColor(UIUtil.getColor(position == currPosition ? R.color.theme_color : R.color.color_white));
                tvName.setTextColor(UIUtil.getColor(position == currPosition ? R.color.theme_color : R.color.color_gray_3));
                // Hides the separator after the last batch.
                holder.setVisible(R.id.line, position == mNavigationBatchList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        // loadHouseState reads the selection from getCurrPosition rather than from this position
        // argument.
        mNavigationBatchAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                loadHouseState();
            }
        });
    }

    /**
     * 前往 选择检查小区/项目
     */
    private void checkCommunity(boolean isChildren) {
        // The chooser receives the same stage and random-check flag this screen was opened with.
        Intent intent = new Intent(mContext, CheckCommunityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
        bundle.putSerializable(EXTRA_IS_RANDOM_CHECK,isRandomCheck);
        intent.putExtras(bundle);
        startActivity(intent);
        // Only the first-entry path with no community detaches after starting the chooser; the
        // title tap leaves this screen in place.
        if (isChildren) {
            AppManager.getInstance().detachLastActivity();
        }
    }

    /**
     * 根据检查阶段获取房屋状态
     */
    final void loadHouseStateByCheckType() {
        showLoading();
        // A missing phase, type or random flag becomes null, and a random check sends 1. For
        // example, community 5 with no phase, the detail stage and no random check send (stage, 5,
        // null, measuredRealQuantity's type, null).
        mPresenter.getHouseStateByCheckStageWithLoginSSO(mCheckStage.getStage(), mCommunityId,
                mCommunityPhaseId == -1 ? null : mCommunityPhaseId,
                mCheckType == null ? null : mCheckType.getType(),
                LocalManager.getInstance().getIsRandomCheck() ? 1 : null);
    }

    @Override
    protected void initData() {
        // Only skips work when the page was marked finished; there is no other data loading here.
        if (mIsPageFinish) {
            return;
        }
    }

    @Override
    public void onGetBatchSuccess(List<BatchBean> batchBeanList) {
        scrollView.onRefreshComplete();
        /*
            添加数据
         */
        mNavigationBatchList.clear();
        // Refills the same list object the adapter holds before notifying it.
        mNavigationBatchList.addAll(batchBeanList);
        mNavigationBatchAdapter.notifyData();
        // With an empty list no batch request follows, so the loading view is closed here.
        if (mNavigationBatchList.isEmpty()) {
            closeLoading();
            ToastUtil.show("批次列表为空");
            return;
        }
        // Selects the first batch by default.
        mNavigationBatchAdapter.setCurrPosition(0);
    }

    /**
     * 获取当前批次信息
     */
    private void loadHouseState() {
        // Covers both no selection (-1) and a selection left past the end after the list shrank;
        // either way this only ends the refresh.
        int position = mNavigationBatchAdapter.getCurrPosition();
        if (position == -1 || position >= mNavigationBatchList.size()) {
            scrollView.onRefreshComplete();
            return;
        }
        BatchBean batchBeanBean = mNavigationBatchList.get(position);
        // The batch's check leader is stored in LocalManager before the request;
        // onHouseStateSuccess overwrites it with the leader from the response.
        LocalManager.getInstance().storeCheckHouseReCheckUser(batchBeanBean.checkLeaderid,batchBeanBean.checkLeader);

        showLoading();
        mPresenter.getHouseStateByBatchId(batchBeanBean.id);
    }

    @Override
    public void onHouseStateSuccess(HouseStateBean houseStateBean) {
        scrollView.onRefreshComplete();

        /*
            进度数据
         */
        LocalManager.getInstance().storeCheckHouseReCheckUser(houseStateBean.checkLeaderid,houseStateBean.checkLeader);
        progressCompleteRate.setProgress(houseStateBean.finishedPercent);
        // For focus-on-delivering the second bar measures the taken percent; the other stages use
        // the pass percent.
        if(mCheckStage == CheckStage.CheckFocusOnDelivering){
            progressPassRate.setProgress(houseStateBean.takedPercent);
        }else {
            progressPassRate.setProgress(houseStateBean.passedPercent);
        }
        /*
            房屋状态
         */
        mHouseStateBean = houseStateBean;
        // The cache must be set before notifyView, because the state adapter reads its counts from
        // mHouseStateBean.
        mNavigationHouseStateAdapter.notifyView();
        /*
            问题
         */
        tvCheckHouseTotalProblemCount.setText("" + houseStateBean.totalProblemCount);
        tvCheckHouseNeedRepairCount.setText("" + houseStateBean.waitMendProblemCount);
        tvCheckHouseHasCompleteCount.setText("" + houseStateBean.mendedProblemCount);
        tvCheckHouseHasOutputCount.setText("" + houseStateBean.passedProblemCount);
    }

    /*
        问题统计及检查入口点击
     */
    public void onViewClicked(View view) {
        // Every entry needs the cached house state; before the first success nothing opens.
        if (mHouseStateBean == null) {
            ToastUtil.show("获取房间信息失败");
            return;
        }
        // A BatchBean is built from the house state (its id and leader, with an empty name), so
        // problem and room screens get the same extra whether or not a batch was picked.
        final BatchBean batchBean = new BatchBean();
        batchBean.id = mHouseStateBean.id;
        batchBean.checkLeader=mHouseStateBean.checkLeader;
        batchBean.checkLeaderid=mHouseStateBean.checkLeaderid;
        batchBean.batchName="";
        int viewId = view.getId();
        if (viewId == R.id.tv_check_house_total_problem) {
            /*
                所有问题
             */
            startHouseProblem(CheckProblemType.TOTAL, batchBean);
        } else if (viewId == R.id.tv_check_house_need_repair) {
            /*
                待整改
             */
            startHouseProblem(CheckProblemType.NEED_REPAIR, batchBean);
        } else if (viewId == R.id.tv_check_house_has_complete) {
            /*
                已整改
             */
            startHouseProblem(CheckProblemType.ALREADY_REPAIR, batchBean);
        } else if (viewId == R.id.tv_check_house_has_output) {
            /*
                已合格
             */
            startHouseProblem(CheckProblemType.ALREADY_PASS, batchBean);
        } else if (viewId == R.id.tv_offline_check) {
            // The local count runs on the io scheduler, and its result is handled on the main
            // thread.
            showLoading();
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    // Emits one count and never calls onComplete; all the work happens in onNext.
                    e.onNext(CheckHouseDb.getInstance().getBatchCountByParentBatchId(batchBean.id));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer value) {
                            closeLoading();
                            LocalManager.getInstance().storeCheckHouseModel(true);
                            // Marks the offline model and asks for a download when no local batch
                            // is stored under this id: a count of 0 sets the flag true, a count of
                            // 3 sets it false.
                            LocalManager.getInstance().storeCheckHouseDownloadTask(value <= 0 ? true : false);
                            Intent intent = new Intent(mContext, CheckHouseRoomActivity.class);
                            intent.putExtra("extra_title", mTitle);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_batch_bean", batchBean);
                            bundle.putSerializable("extra_check_stage", mCheckStage);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A database error closes the loading view, shows a toast and logs the
                            // message, and no screen opens.
                            closeLoading();
                            ToastUtil.show("获取本地缓存信息失败");
                            LogUtil.d(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (viewId == R.id.tv_to_check_house || viewId == R.id.tv_online_check) {
            /*
                房间列表
             */
            LocalManager.getInstance().storeCheckHouseModel(false);
            // Online checks clear both the offline model flag and the download flag before opening
            // the room list.
            LocalManager.getInstance().storeCheckHouseDownloadTask(false);
            Intent intent = new Intent(mContext, CheckHouseRoomActivity.class);
            intent.putExtra("extra_title", mTitle);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_batch_bean", batchBean);
            bundle.putSerializable("extra_check_stage", mCheckStage);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 问题列表
     */
    private void startHouseProblem(CheckProblemType CheckProblemType, BatchBean batchBean) {
        Intent intent = new Intent(mContext, CheckHouseProblemActivity.class);
        Bundle bundle = new Bundle();
        // The problem screen gets the problem category plus the same batch and stage extras that
        // the room list uses.
        bundle.putSerializable("extra_problem_type", CheckProblemType);
        bundle.putSerializable("extra_batch_bean", batchBean);
        bundle.putSerializable("extra_check_stage", mCheckStage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
