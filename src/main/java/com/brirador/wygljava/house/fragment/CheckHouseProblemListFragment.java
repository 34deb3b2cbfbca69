/*
 * Lists check-house problems in one of two modes picked by an argument. In list mode the host
 * pushes a room's problems in through notifyData, and the navigation tabs filter that in-memory
 * list; in CheckTheDetails stage, rows can also be picked for a batch recheck. In paged mode,
 * problems come from the presenter page by page, with pull-to-refresh, text search and a source
 * filter kept in a side drawer. When the need-deal flag is set, loading switches to an online or
 * offline flow, and offline edits are uploaded one problem at a time before a batch commit. Three
 * injected presenters report back through the view callbacks below, which update the shared lists,
 * counters and tab counts.
 */
package com.brirador.wygljava.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.BuildingProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.HouseStateBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.DotView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.CheckHouseDetailActivity;
import com.brirador.wygljava.house.CheckHouseNewProblemActivity;
import com.brirador.wygljava.house.CheckHouseProblemActivity;
import com.brirador.wygljava.house.CheckHouseProblemDetailActivity;
import com.brirador.wygljava.house.CheckHouseProgressContract;
import com.brirador.wygljava.house.CheckHouseProgressPresenter;
import com.brirador.wygljava.house.CheckHouseUploadContract;
import com.brirador.wygljava.house.CheckHouseUploadPresenter;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.order.WOOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three contracts: loading the problem list, house progress counts, and file
 * upload.
 */
public class CheckHouseProblemListFragment extends BaseFragment<RoomProblemBean> implements
        CheckHouseProblemListContract.View,
        CheckHouseProgressContract.View,
        CheckHouseUploadContract.View {
    /**
     * Argument keys read once in initView; the host must put them in the fragment's arguments
     * before the view is built.
     */
    public final static String EXTRA_PROBLEM_TYPE = "extra_problem_type";
    public final static String EXTRA_IS_LIST_TYPE = "extra_is_list_type";
    public final static String EXTRA_BATCH_BEAN = "extra_batch_bean";
    public final static String EXTRA_ROOM_BEAN = "extra_room_bean";
    public final static String EXTRA_CHECK_STAGE = "extra_check_stage";

    /**
     * Drives the tab bar; its current position picks the state filter, both for server loads and
     * for in-memory filtering.
     */
    private NavigationAdapter<CheckProblemType> mNavigationAdapter;
    private SimpleListAdapter<CheckProblemBean> mAdapter;

    @InjectPresenter
    private CheckHouseProblemListPresenter mPresenter;

    @InjectPresenter
    private CheckHouseProgressPresenter mProgressPresenter;

    @InjectPresenter
    private CheckHouseUploadPresenter mUploadPresenter;

    private BuildingProblemBean mBuildingProblemBean;
    private RoomProblemBean mRoomProblemBean;
    private RoomBean mRoomBean;
    private BatchBean mBatchBean;
    private HouseStateBean mHouseStateBean;
    private int mProjectId;
    /**
     * Index into mProblemList of the problem whose detail screen was opened, or -1 when none;
     * onActivityResult reads it and then resets it.
     */
    private int mCurrentPosition = -1;
    private boolean isListType;
    private CheckProblemType mProblemType;
    private CheckStage mCheckStage;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the creation screen and the
     * detail screen apart by them.
     */
    private final static int RESULT_CREATE_PROBLEM_SUCCESS = 100;
    private final static int RESULT_PROCESS_SUCCESS = 101;
    /**
     * Source filter sent with each load: empty means no filter, otherwise one entry of mSourceList
     * chosen in the drawer or by notifyList.
     */
    private String mSource = "";

    NavigationBar navigationBar;
    PullToRefreshListView listView;
    RelativeLayout rlSearch;
    EditText etSearch;
    TextView tvAddCheckProblem;
    LinearLayout llOffline;
    TextView tvEmpty;
    TextView tvDownloadCount;
    TextView tvUploadCount;
    DrawerLayout drawerLayout;
    GridView gvSource;
    TextView tvCheckAll;

    /**
     * Backing list of the visible adapter; mTotalProblemList keeps the whole room list in list
     * mode so tab changes can refilter it without reloading.
     */
    private List<CheckProblemBean> mProblemList;
    private List<CheckProblemBean> mTotalProblemList;
    private boolean isOffline;
    /**
     * Need-deal load mode: 0 asks the user to choose, 1 is online and 2 is offline;
     * loadBuildingProblem sets and reads it.
     */
    private int mPageType;
    /**
     * Snapshot of locally stored processes taken at upload time; checkUpload walks it and the
     * batch commit sends it.
     */
    private List<CheckProblemBean> mLocalProblemList = new ArrayList<>();

    /**
     * Number of locally pending processes; it gates the download and upload buttons and the
     * visibility of the upload badge.
     */
    private int mUploadCount;
    /**
     * Cursor of the upload walk: the index of the last problem chosen for file upload, or -1
     * before the first one.
     */
    private int mCurrProblemPosition;
    private SimpleListAdapter<String> mSourceAdapter;
    /**
     * Index of the highlighted source in the drawer grid, or -1; it only becomes mSource when the
     * drawer is confirmed.
     */
    private int mFilterPosition = -1;
    private boolean isMend;
    /**
     * State type for online need-deal loads; -1 falls back to 0, or to 2 when mending.
     */
    private int mStateType = -1;
    private List<CheckProblemType> mNavigationList;

    /**
     * Problems picked for a batch recheck; mBatchUploadCount is how many visible rows could be
     * picked, and the check-all control compares the two.
     */
    private List<CheckProblemBean> mBatchUploadList = new ArrayList<>();
    private int mBatchUploadCount = 0;
    /**
     * Static, so it is shared by every instance; grid positions index it directly, and the chosen
     * text is sent as the source filter.
     */
    public static List<String> mSourceList = new ArrayList<String>(){{
        add("检查新增");
        add("销项退回");
        add("抽检退回");
        add("抽检新增");
    }};

    /**
     * Reads the arguments and builds the views. mCheckStage is used without a null check, so the
     * arguments must carry a check stage. The init calls run in order: initAdapter creates
     * mProblemList, which the tab and check-all listeners read later.
     */
    @Override
    protected void initView() {
        if (getArguments() != null) {
            mProblemType = (CheckProblemType) getArguments().getSerializable(EXTRA_PROBLEM_TYPE);
            isListType = getArguments().getBoolean(EXTRA_IS_LIST_TYPE, false);
            mBatchBean = (BatchBean) getArguments().getSerializable(EXTRA_BATCH_BEAN);
            mRoomBean = (RoomBean) getArguments().getSerializable(EXTRA_ROOM_BEAN);
            mCheckStage = (CheckStage) getArguments().getSerializable(EXTRA_CHECK_STAGE);
            isMend = getArguments().getBoolean("extra_is_mend");
        }
        mProjectId = LocalManager.getInstance().getCommunityId(mCheckStage.getStage());

        // List mode shows the add button and hides search; paged mode does the reverse.
        tvAddCheckProblem.setVisibility(isListType ? View.VISIBLE : View.GONE);
        rlSearch.setVisibility(isListType ? View.GONE : View.VISIBLE);

        // Releasing key code 66 in the search box restarts from page 1. Returning false lets the
        // EditText still handle the key.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_UP) {
                mPageNum = 1;
                initData();
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search text reloads page 1 at once, so removing a query brings back
                // unfiltered results without a key press.
                if (TextUtils.isEmpty(s)) {
                    mPageNum = 1;
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        isOffline = LocalManager.getInstance().isCheckHouseOffline();
        initNavigationBar();
        initListView();
        initAdapter();
        initFilter();
        initCheckAll();
    }

    /**
     * The drawer is locked closed, so swiping cannot open it; it opens only through the filter
     * icon path in onViewClicked(View).
     */
    private void initFilter() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        gvSource.setAdapter(mSourceAdapter = new SimpleListAdapter<String>(mContext, mSourceList, R.layout.adapter_filter_source) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                TextView tvFilterSource = holder.getView(R.id.tv_filter_source);
                tvFilterSource.setText(item);

                tvFilterSource.setTextColor(UIUtil.getColor(mFilterPosition == position ? R.color.color_white : R.color.gray_3));
                tvFilterSource.setBackgroundColor(UIUtil.getColor(mFilterPosition == position ? R.color.theme_color : R.color.bg_common_color));
            }
        });

        gvSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the highlighted source deselects it (back to -1); tapping another one
                // moves the highlight. Nothing reloads until confirm.
                mFilterPosition = mFilterPosition == position ? -1 : position;
                mSourceAdapter.notifyDataSetChanged();
            }
        });
    }

    private boolean isCheckFocusOnDelivering() {
        return mCheckStage == CheckStage.CheckFocusOnDelivering;
    }

    /**
     * Tabs are TOTAL, NEED_REPAIR (focus-on-delivering stage only), ALREADY_REPAIR and
     * ALREADY_PASS. That gives four tabs in one stage and three in the others, so tab positions
     * mean different states in notifyListTypeAdapter.
     */
    private void initNavigationBar() {
        if (LocalManager.getInstance().getCheckHouseIsNeedDeal()) {
            navigationBar.setVisibility(View.GONE);
        }
        mNavigationList = new ArrayList<>();
        mNavigationList.add(CheckProblemType.TOTAL);
        if (isCheckFocusOnDelivering()){ // 重点交房需要待处理状态
            mNavigationList.add(CheckProblemType.NEED_REPAIR);
        }
        mNavigationList.add(CheckProblemType.ALREADY_REPAIR);
        mNavigationList.add(CheckProblemType.ALREADY_PASS);
        navigationBar.setAdapter(mNavigationAdapter = new NavigationAdapter<CheckProblemType>(mContext, mNavigationList, R.layout.adapter_navigation_problem) {
            @Override
            protected void convert(NavigationViewHolder helper, CheckProblemType item, int position, int currPosition) {
                helper.setText(R.id.tv_problem_type, item.getProblemStateName());
                helper.setBackgroundColor(R.id.line_bottom, UIUtil.getColor(position == currPosition ? R.color.theme_color : R.color.white));

                DotView dotView = helper.getView(R.id.dot_view);
                TextView tvProblemCount = helper.getView(R.id.tv_problem_count);

                // Each count comes first from the house state and is then overridden by the room
                // bean when both exist; with neither, the tab shows (0).
                int problemCount = 0;
                switch (item) {
                    case TOTAL:
                        dotView.setVisibility(View.GONE);

                        if (mHouseStateBean != null) {
                            problemCount = mHouseStateBean.totalProblemCount;
                        }
                        if (mRoomProblemBean != null) {
                            problemCount = mRoomProblemBean.totalCount;
                        }
                        break;
                    case NEED_REPAIR:
                        dotView.setColor(UIUtil.getColor(R.color.color_orange_pending));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                        if (mHouseStateBean != null) {
                            problemCount = mHouseStateBean.waitMendProblemCount;
                        }
                        if (mRoomProblemBean != null) {
                            problemCount = mRoomProblemBean.waitRepairCount;
                        }
                        break;
                    case ALREADY_REPAIR:
                        // Outside the focus-on-delivering stage, this tab is relabelled with fixed
                        // text in place of the enum's state name; the same is done for
                        // ALREADY_PASS below.
                        if (!isCheckFocusOnDelivering()) {
                            helper.setText(R.id.tv_problem_type, "处理中");
                        }

                        dotView.setColor(UIUtil.getColor(R.color.color_blue_proceed));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_blue_proceed));
                        if (mHouseStateBean != null) {
                            problemCount = mHouseStateBean.mendedProblemCount;
                        }
                        if (mRoomProblemBean != null) {
                            problemCount = mRoomProblemBean.hasRepairedCount;
                        }
                        break;
                    case ALREADY_PASS:
                        if (!isCheckFocusOnDelivering()){
                            helper.setText(R.id.tv_problem_type, "已关闭");
                        }

                        dotView.setColor(UIUtil.getColor(R.color.color_green_pass));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_green_pass));
                        if (mHouseStateBean != null) {
                            problemCount = mHouseStateBean.passedProblemCount;
                        }
                        if (mRoomProblemBean != null) {
                            problemCount = mRoomProblemBean.hasclosedCount;
                        }
                        break;
				}

				tvProblemCount.setText("(" + problemCount + ")");
				// The dot is hidden on every tab, even though its colours were set above.
				helper.setVisible(R.id.dot_view, View.GONE);
			}
		});

		// Opens on the tab for the problem type passed in the arguments, or on the first tab.
		if (mProblemType != null) {
			mNavigationAdapter.setCurrItem(mProblemType);
		} else {
			mNavigationAdapter.setCurrPosition(0);
        }
		// Both handlers read the tab from mNavigationAdapter.getCurrPosition(): list mode
		// refilters in memory, while paged mode reloads from page 1.
		mNavigationAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isListType) {
                    notifyListTypeAdapter(position);
                } else {
                    notifyProblemAdapter(position);
                }
            }
        });
    }

    /**
     * List mode turns off pulling, since its data is pushed in. Paged mode allows both ends: a
     * header pull resets to page 1, and a footer pull keeps mPageNum, which the last success
     * already moved to the next page.
     */
    private void initListView() {
        tvEmpty.setText("");
        listView.setEmptyView(tvEmpty);
        listView.setShowIndicator(false);
        if (isListType) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isShowHeader()) {
                    mPageNum = 1;
                }
                loadBuildingProblem();
            }
        });
    }

    /**
     * Binds each row: a 1-based number, the problem text, the room name, a state badge coloured by
     * problemState2, the checker and time, and the position->target text with its source tag.
     */
    private void initAdapter() {
        mProblemList = new ArrayList<>();
        mTotalProblemList = new ArrayList<>();

        listView.setAdapter(mAdapter = new SimpleListAdapter<CheckProblemBean>(mContext, mProblemList, R.layout.adapter_check_house_problem) {
                    @Override
                    public void convert(ViewHolder holder, CheckProblemBean item, int position) {
                        holder.setText(R.id.tv_id, position + 1);
                        holder.setText(R.id.tv_problem_name, item.standardProblemContent);
                        holder.setText(R.id.tv_room_name, item.houseFullName);

                        XTextView tvProblemState = holder.getView(R.id.tv_problem_state);
                        tvProblemState.setText(item.problemStateName);
                        if (item.problemState2 == CheckProblemType.NEED_REPAIR.getProblemState()) {
                            tvProblemState.setBackgroundColor(UIUtil.getColor(R.color.color_orange_pending));
                        } else if (item.problemState2 == CheckProblemType.ALREADY_REPAIR.getProblemState()) {
                            tvProblemState.setBackgroundColor(UIUtil.getColor(R.color.color_blue_proceed));
                        } else if (item.problemState2 == CheckProblemType.ALREADY_PASS.getProblemState()) {
                            tvProblemState.setBackgroundColor(UIUtil.getColor(R.color.color_green_pass));
                        } else if (item.problemState2 == CheckProblemType.ALREADY_SAMPLING.getProblemState()) {
                            tvProblemState.setBackgroundColor(UIUtil.getColor(R.color.theme_color));
                        }
                        XTextView tvUsernameTime = holder.getView(R.id.tv_username_and_time);
                        tvUsernameTime.setText(item.checkUsername);

                        tvUsernameTime.setTagText(item.checkTime);
                        // In offline mode the row shows createUsername in place of checkUsername.
                        if (LocalManager.getInstance().isCheckHouseOffline()) {
                            tvUsernameTime.setText(item.createUsername);
                        }
                        XTextView tvStandardCheckStage = holder.getView(R.id.tv_standard_and_check_stage);
                        tvStandardCheckStage.setText(new StringBuffer().append(item.housePositionName).append("->").append(item.targetName).toString());
                        tvStandardCheckStage.setTagText(item.source);

                        // Checkboxes appear only in list mode during CheckTheDetails. A tap goes
                        // through updateBatchUploadList, which shows a toast for rows that cannot
                        // be picked, and then rebinds the rows.
                        if (mCheckStage == CheckStage.CheckTheDetails && isListType) {
                            ImageView ivChecked = holder.getView(R.id.iv_checked);
                            ivChecked.setVisibility(View.VISIBLE);
                            ivChecked.setImageResource(isBatchUploadChecked(item, false) != null ? R.drawable.icon_cb_checked : R.drawable.icon_cb_normal);
                            ivChecked.setOnClickListener(v -> {
                                updateBatchUploadList(item);
                                notifyDataSetChanged();
                            });
                        }
                    }
                }
        );

        // Clicked positions are one higher than indices into mProblemList, hence position - 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
                    CheckProblemBean checkProblemBean = mProblemList.get(position - 1);
                    long taskId = checkProblemBean.taskId;
                    // In offline mode, a problem not yet uploaded has taskId 0 and cannot open the
                    // order detail.
                    if (LocalManager.getInstance().isCheckHouseOffline() && taskId == 0) {
                        ToastUtil.show("该验房问题尚未上传，请上传后查看");
                        return;
                    }
                    WOOrderDetailActivity.startOrderDetail(getActivity(), taskId, 1008, checkProblemBean, mCheckStage, mRoomBean, mBatchBean.id, mRoomProblemBean, isListType);
                } else {
                    // Keeps the index so onActivityResult can check the opened problem's state
                    // when the detail screen returns.
                    mCurrentPosition = position - 1;
                    Intent intent = new Intent(mContext, CheckHouseProblemDetailActivity.class);
                    intent.putExtra("extra_problem_bean_id", mProblemList.get(mCurrentPosition).id);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_check_stage", mCheckStage);
                    if (mRoomBean != null) {
                        bundle.putSerializable("extra_room", mRoomBean);
                        bundle.putSerializable("extra_room_problem_bean", mRoomProblemBean);
                    }
                    intent.putExtras(bundle);
                    if (mBatchBean != null) {
                        intent.putExtra("extra_batch_id", mBatchBean.id);
                    }
                    startActivityForResult(intent, RESULT_PROCESS_SUCCESS);
                }
            }
        });

    }

    /**
     * List mode loads nothing here, because its data arrives through notifyData. Paged mode loads
     * problems, and also house-state counts when a batch exists. mPageSize goes back to 10 only
     * after the load call has used the current size. Example: onActivityResult sets a size of 25,
     * page 1 is fetched with 25 rows, and later pages use 10.
     */
    @Override
    protected void initData() {
        if (!isListType) {
            loadBuildingProblem();
            if (mBatchBean == null) {
                return;
            }
            loadHouseState();
        }

        mPageSize = 10;
    }

    /**
     * The filter state comes from the current tab's getStateType. The need-deal path never reaches
     * the building-list call at the end, because of the return below.
     */
    private void loadBuildingProblem() {
        Integer problemState = mNavigationAdapter.getItem(mNavigationAdapter.getCurrPosition()).getStateType();

        // 需要处理 & 验收缺陷处理
        if (LocalManager.getInstance().getCheckHouseIsNeedDeal()) {
            // Without mending, the mode is forced to online. With mending, mPageType starts at 0
            // and a dialog asks for the mode; either button stores the choice, sets mode 1 or 2
            // and calls this method again, and later loads skip the dialog.
            if (!isMend) {
                mPageType = 1;
            }
            switch (mPageType) {
                case 0: {
                    DialogManager.getInstance().showCheckHouseModelCheckDialog(mContext,
                            "在线模式",
                            "离线模式", false, new OnDialogClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    LocalManager.getInstance().storeCheckHouseModel(false);
                                    mPageType = 1;
                                    dialog.dismiss();
                                    loadBuildingProblem();
                                }
                            },
                            new OnDialogClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    LocalManager.getInstance().storeCheckHouseModel(true);
                                    mPageType = 2;
                                    dialog.dismiss();
                                    loadBuildingProblem();
                                }
                            });
                    break;
                }
                case 1: { // 在线模式
                    showLoading();
                    // The state type is mStateType when notifyList has set it; otherwise it is 0,
                    // or 2 when mending.
                    Integer stateType = 0;
                    if (isMend) {
                        stateType = 2;
                    }

                    mPresenter.loadProblemList(mStateType == -1 ? stateType : mStateType, mCheckStage.getStage(), etSearch.getText().toString().trim(), mSource, mPageNum, mPageSize);
                    break;
                }

                // Offline mode shows the download/upload panel, allows only the header pull, and
                // sends just the stage and search text, with no source filter or paging.
                case 2: { // 离线模式
                    initDownloadView();
                    showLoading();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mPresenter.loadOfflineProblemList(mCheckStage.getStage(), etSearch.getText().toString().trim());
                    break;
                }
            }
            return;
        }

        // mBatchBean is dereferenced here, so this path needs a batch from the arguments.
        showLoading();
        mPresenter.loadBuildingProblemList(mProjectId, mBatchBean.id, problemState, mCheckStage.getStage(), etSearch.getText().toString().trim(), mSource, mPageNum, mPageSize);
    }

    /**
     * A header refresh or a first load clears the list, and a footer pull appends to it. mPageNum
     * moves to the next page on every success. Example: a refresh at page 1 gets 10 rows and
     * mPageNum becomes 2; a pull-up then appends page 2.
     */
    @Override
    public void onLoadBuildingProblemSuccess(BuildingProblemBean bean) {
        mBuildingProblemBean = bean;

        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        if (!listView.isShowFooter()) {
			mProblemList.clear();
		}

		// The toast is checked before the new rows are added, so after a refresh has just cleared
		// the list it appears only when a later last page is appended. Pull-up is switched off
		// while there is no next page.
		if (!mBuildingProblemBean.hasNextPage) {
			if (!mProblemList.isEmpty()) {
				ToastUtil.show("已加载全部数据");
			}
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mPageNum++;
		mProblemList.addAll(bean.problemList);
		mAdapter.notifyDataSetChanged();

		// In need-deal mode the tab counts come from this response, copied into a house state bean
		// created on first use, and the tabs are redrawn.
		if (LocalManager.getInstance().getCheckHouseIsNeedDeal()) {
			if (mHouseStateBean == null) {
				mHouseStateBean = new HouseStateBean();
			}
			mHouseStateBean.totalProblemCount = mBuildingProblemBean.totalCount;
            mHouseStateBean.waitMendProblemCount = mBuildingProblemBean.waitRepairCount;
            mHouseStateBean.mendedProblemCount = mBuildingProblemBean.hasRepairedCount;
            mHouseStateBean.passedProblemCount = mBuildingProblemBean.hasclosedCount;
            mNavigationAdapter.notifyView();
        }
    }

    /**
     * Any pending local process shows the upload badge; the stored count gates the download and
     * upload clicks.
     */
    @Override
    public void onLoadMendProcessCountSuccess(Integer count) {
        tvUploadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mUploadCount = count;
    }

    @Override
    public void onGetBatchSuccess(List<BatchBean> list) {
    }

    /**
     * Starts the offline upload walk from the locally stored processes. An empty list closes the
     * loading view and stops with a toast; otherwise the cursor goes to -1 and checkUpload picks
     * the first problem with files.
     */
    @Override
    public void onGetLocalMendProcessSuccess(List<CheckProblemBean> localProblemList) {
        LogUtil.d(localProblemList.toString());

        mLocalProblemList.clear();
        mLocalProblemList.addAll(localProblemList);

        if (mLocalProblemList == null || mLocalProblemList.isEmpty()) {
            closeLoading();
            ToastUtil.show("获取本地处理过程失败");
            return;
        }
        mCurrProblemPosition = -1;
        checkUpload();
    }

    /**
     * After the batch commit, reloads the list and the pending count, which hides the badge once
     * it reaches zero.
     */
    @Override
    public void onCommitProcessSuccess() {
        loadBuildingProblem();
        mPresenter.loadMendProcessCount(mCheckStage.getStage());
    }

    /**
     * Paged-mode tab change: clears rows and reloads from page 1; initData also refreshes the
     * house-state counts.
     */
    private void notifyProblemAdapter(int position) {
        mProblemList.clear();
        mPageNum = 1;
        initData();
    }

    private void loadHouseState() {
        showLoading();
        mProgressPresenter.getHouseStateByBatchId(mBatchBean.id);
    }

    /**
     * Stores the batch-wide counts and redraws the tabs. The room bean's counts still take
     * precedence in convert when present.
     */
    @Override
    public void onHouseStateSuccess(HouseStateBean bean) {
        mHouseStateBean = bean;
        mNavigationAdapter.notifyView();
    }

    /**
     * Entry point for list mode: keeps the room's full list for tab filtering and resets to the
     * first tab. The add button is hidden for a room whose checkstate is 1, outside
     * focus-on-delivering and when the random-check flag is not set. mRoomBean must be non-null
     * here.
     */
    @Override
    public void notifyData(RoomProblemBean bean) {
        mRoomProblemBean = bean;
        mTotalProblemList.clear();
        mTotalProblemList.addAll(mRoomProblemBean.problemList);
        mNavigationAdapter.notifyView();
        mNavigationAdapter.setCurrPosition(0, true);
        tvAddCheckProblem.setVisibility(View.VISIBLE);
        if (mRoomBean.checkstate == 1 && mCheckStage != CheckStage.CheckFocusOnDelivering && !LocalManager.getInstance().getIsRandomCheck()) {
            tvAddCheckProblem.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the visible rows from mTotalProblemList for the current tab and drops any batch
     * selection. With four tabs: 1 is need-repair, 2 is repaired, and 3 is passed or sampled. With
     * three tabs: 1 takes need-repair and repaired together, and 2 is passed or sampled.
     */
    private void notifyListTypeAdapter(int position) {
        mProblemList.clear();

        mBatchUploadList.clear();
        for (CheckProblemBean problem : mTotalProblemList) {
            if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
                int currPosition = mNavigationAdapter.getCurrPosition();
                switch (currPosition) {
                    case 0:
                        mProblemList.add(problem);
                        break;
                    case 1:
                        if (problem.problemState2 == CheckProblemType.NEED_REPAIR.getProblemState()) {
                            mProblemList.add(problem);
                        }
                        break;
                    case 2:
                        if (problem.problemState2 == CheckProblemType.ALREADY_REPAIR.getProblemState()) {
                            mProblemList.add(problem);
                        }
                        break;
                    case 3:
                        if (problem.problemState2 == CheckProblemType.ALREADY_PASS.getProblemState() || problem.problemState2 == CheckProblemType.ALREADY_SAMPLING.getProblemState()) {
                            mProblemList.add(problem);
                        }
                        break;
                }
            } else {
                int currPosition = mNavigationAdapter.getCurrPosition();
                switch (currPosition) {
                    case 0:
                        mProblemList.add(problem);
                        break;
                    case 1:
                        if (problem.problemState2 == CheckProblemType.NEED_REPAIR.getProblemState() || problem.problemState2 == CheckProblemType.ALREADY_REPAIR.getProblemState()) {
                            mProblemList.add(problem);
                        }
                        break;
                    case 2:
                        if (problem.problemState2 == CheckProblemType.ALREADY_PASS.getProblemState() || problem.problemState2 == CheckProblemType.ALREADY_SAMPLING.getProblemState()) {
                            mProblemList.add(problem);
                        }
                        break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls back to the top so the new filter result starts at its first row.
        listView.getRefreshableView().setSelection(0);

        // Counts the rows that can be picked (non-zero id and not passed), matching
        // isBatchUploadChecked. The check-all control shows checked only when the selection
        // reaches this count.
        mBatchUploadCount = 0;
        if (mCheckStage == CheckStage.CheckTheDetails && isListType) {
            for (CheckProblemBean problem : mProblemList) {
                if (problem.id != 0 && problem.problemState2 != CheckProblemType.ALREADY_PASS.getProblemState()) {
                    mBatchUploadCount++;
                }
            }
        }
        updateCheckAllState();
        LogUtil.d("count = " + mBatchUploadCount);
    }

    /**
     * Click handler of the add button; it only forwards to gotoCreateProblem.
     */
    public void onViewClicked() {
        gotoCreateProblem();
    }

    /**
     * Does nothing until notifyData has supplied the room problem bean; mBatchBean is
     * dereferenced, so a batch is required too.
     */
    private void gotoCreateProblem() {
        if (mRoomProblemBean == null) return;
        Intent intent = new Intent(mContext, CheckHouseNewProblemActivity.class);
        intent.putExtra("extra_batch_id", mBatchBean.id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_check_stage", mCheckStage);
        bundle.putSerializable("extra_room_problem_bean", mRoomProblemBean);
        bundle.putSerializable("extra_room", mRoomBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_CREATE_PROBLEM_SUCCESS);
    }

    /**
     * For the creation request with RESULT_OK: if the compile flag is set, the room model fragment
     * finishes the room (takeHouseCompile for focus-on-delivering, otherwise checkCompile) and the
     * method returns early. Otherwise the creation screen reopens for the next problem and the
     * host reloads. Other result codes are passed on below as completion success or error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_CREATE_PROBLEM_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    boolean resultCompile = data.getBooleanExtra("extra_result_compile", false);
                    if (resultCompile) {
                        if (getActivity() != null && getActivity() instanceof CheckHouseDetailActivity) {
                            CheckHouseRoomModelFragment fragment = (CheckHouseRoomModelFragment) ((CheckHouseDetailActivity) getActivity()).getFragment(CheckHouseRoomModelFragment.class);
                            if (mCheckStage == CheckStage.CheckFocusOnDelivering) {
                                fragment.takeHouseCompile();
                            } else {
                                fragment.checkCompile();
                            }
                        }
                        return;
                    }  else {
                        gotoCreateProblem();
                        if (getActivity() instanceof CheckHouseDetailActivity) {
                            ((CheckHouseDetailActivity) getActivity()).loadProblem();
                        }
                    }
                }

                if (getActivity() != null && getActivity() instanceof CheckHouseDetailActivity) {
                    CheckHouseRoomModelFragment fragment = (CheckHouseRoomModelFragment) ((CheckHouseDetailActivity) getActivity()).getFragment(CheckHouseRoomModelFragment.class);
                    if (fragment != null) {
                        // The creation screen's completion result codes report the completion
                        // outcome to the room model fragment.
                        if (resultCode == CheckHouseNewProblemActivity.RESULT_COMPLETE_SUCCESS) {
                            fragment.onCompleteCheckHouseSuccess();
                        } else if (resultCode == CheckHouseNewProblemActivity.RESULT_COMPLETE_ERROR) {
                            fragment.onCompleteCheckHouseError();
                        }
                    }
                }
                break;
            case RESULT_PROCESS_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    if (isListType) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof CheckHouseDetailActivity) {
                            ((CheckHouseDetailActivity) activity).loadProblem();
                        }
                    } else {
                        // If the opened problem was already passed before returning, the next
                        // reload asks page 1 for as many rows as are now shown, so the list keeps
                        // its length; initData then sets the size back to 10.
                        if (mCurrentPosition != -1 && mProblemList.get(mCurrentPosition).problemState2 == CheckProblemType.ALREADY_PASS.getProblemState()) {
                            mPageSize = mProblemList.size();
                        }
                        mPageNum = 1;
                        initData();
                    }
                }
                break;
        }

        // Clears the opened index after each handled result; the early return on compile skips
        // this.
        mCurrentPosition = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_house_problem_list;
    }

    /**
     * Shows the offline panel once; later calls leave it as it is.
     */
    private void initDownloadView() {
        if (llOffline.getVisibility() == View.VISIBLE) return;
        llOffline.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the pending-upload count each time the fragment resumes, so the badge follows
     * uploads done elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadMendProcessCount(mCheckStage.getStage());
    }

    /**
     * Dispatches the panel and drawer buttons by view id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_download) {
            // Downloading is refused while local processes still wait for upload. Otherwise it
            // requests state type 2 with page 0 and size 999.
            if (mUploadCount > 0) {
                ToastUtil.show("请先上传本地任务");
                return;
            }
            showLoading();
            mPresenter.loadProblemList(2, mCheckStage.getStage(), etSearch.getText().toString().trim(), mSource,0, 999);
        } else if (id == R.id.tv_upload) {
            // Upload needs at least one pending process and a confirmation; the local list then
            // comes back through onGetLocalMendProcessSuccess.
            if (mUploadCount < 1) {
                ToastUtil.show("暂无需要上传的任务");
                return;
            }
            DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确认上传", new OnDialogClickListener() {
                @Override
                public void onClick(AlertDialog dialog, View view) {
                    dialog.dismiss();
                    showLoading();
                    mPresenter.getLocalMendProcessList(mCheckStage.getStage());
                }
            });
        } else if (id == R.id.iv_filter) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            // Only a CheckHouseProblemActivity host can open the drawer; any other host shows a
            // toast with its class name.
            if (activity instanceof CheckHouseProblemActivity) {
                ((CheckHouseProblemActivity) activity).openDrawer();
            } else {
                ToastUtil.show(activity.getClass().getName());
            }
        } else if (id == R.id.tv_reset) {
            // Reset only clears the highlight; mSource stays as it was until confirm.
            mFilterPosition = -1;
            mSourceAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_confirm) {
            // Confirm closes the right-hand drawer, turns the highlight into the source string
            // (empty for none) and reloads from page 1.
            drawerLayout.closeDrawer(Gravity.RIGHT);
            if (mFilterPosition == -1) {
                mSource = "";
            } else {
                mSource = mSourceList.get(mFilterPosition);
            }
            mPageNum = 1;
            loadBuildingProblem();
        }
    }

    /**
     * Advances the upload walk past the cursor to the next problem that has files: a new problem
     * (id 0) with checkFileUrls, or an existing one whose process has processFileid. At the last
     * index the loop either picks that problem or sets reachLast, so the walk ends in exactly one
     * upload or the commit. Example: [new with urls, id 5 without process, id 7 with files]
     * uploads index 0, then 2, then commits.
     */
    private void checkUpload() {
        boolean reachLast = false;
        for (int i = 0; i < mLocalProblemList.size(); i++) {
            CheckProblemBean bean = mLocalProblemList.get(i);
            if (i <= mCurrProblemPosition) {
                if (i == mLocalProblemList.size() - 1) {
                    reachLast = true;
                    break;
                }
                continue;
            }

            // 新增问题，直接获取fileid上传
            if (mLocalProblemList.get(i).id == 0) {
                if (TextUtils.isEmpty(bean.checkFileUrls)) {
                    if (i == mLocalProblemList.size() - 1) {
                        reachLast = true;
                        break;
                    }
                    continue;
                }
                mCurrProblemPosition = i;
                break;
            }

            // 处理中问题
            if (bean.cehckresultProcess == null || TextUtils.isEmpty(bean.cehckresultProcess.processFileid)) {
                if (i == mLocalProblemList.size() - 1) {
                    reachLast = true;
                    break;
                }
                continue;
            }
            mCurrProblemPosition = i;
            break;
        }

        if (reachLast) {
            mPresenter.batchCommitProcess(mLocalProblemList);
        } else {
            uploadFile();
        }
    }

    /**
     * Splits the stored file string on the separator and drops empty pieces; "a§§b" yields [a, b].
     * For an existing problem, the local paths are read from processFileid.
     */
    private void uploadFile() {
        CheckProblemBean checkProblemBean = mLocalProblemList.get(mCurrProblemPosition);
        String fileUrls = checkProblemBean.id == 0 ? checkProblemBean.checkFileUrls : checkProblemBean.cehckresultProcess.processFileid;
        String[] split = fileUrls.split("\u00a7");
        List<String> fileList = new ArrayList<>();
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                fileList.add(s);
            }
        }
        LogUtil.d(fileList.toString());
        mUploadPresenter.uploadFile(fileList);
    }

    /**
     * Stores the returned file ids: new problems get checkFileid, and existing ones have
     * processFileid overwritten, replacing the local paths. The walk then continues from the
     * current cursor.
     */
    @Override
    public void onUploadFileSuccess(List<FileResultBean> resultList) {
        String fileIds = CheckHouseUploadPresenter.parseFileResult(resultList);
        CheckProblemBean checkProblemBean = mLocalProblemList.get(mCurrProblemPosition);
        if (checkProblemBean.id == 0) {
            checkProblemBean.checkFileid = fileIds;
        } else {
            checkProblemBean.cehckresultProcess.processFileid = fileIds;
        }

        LogUtil.d("fileIds = " + CheckHouseUploadPresenter.parseFileResult(resultList));
        checkUpload();
    }

    /**
     * External filter entry: sets the source index and the state type, then reloads page 1 at
     * once. mStateType affects only the online need-deal load.
     */
    public void notifyList(int position, int problemState2) {
        mFilterPosition = position;
        mStateType = problemState2;
        if (mFilterPosition == -1) {
            mSource = "";
        } else {
            mSource = mSourceList.get(mFilterPosition);
        }
        mPageNum = 1;
        loadBuildingProblem();
    }

    /**
     * Check-all exists only in list mode during CheckTheDetails. A tap selects every pickable
     * visible row when fewer than mBatchUploadCount are selected, and clears the selection
     * otherwise. Example: 3 pickable rows and 1 selected gives 3 selected; the next tap clears
     * them.
     */
    private void initCheckAll() {
        if (!isListType || mCheckStage != CheckStage.CheckTheDetails) return;
        tvCheckAll.setVisibility(View.VISIBLE);
        tvCheckAll.setOnClickListener(v -> {
            if (mBatchUploadList.size() < mBatchUploadCount) {
                mBatchUploadList.clear();
                for (CheckProblemBean bean : mProblemList) {
                    if (bean.id == 0 || bean.problemState2 == CheckProblemType.ALREADY_PASS.getProblemState()){
                        continue;
                    }
                    mBatchUploadList.add(bean);
                }
            } else {
                mBatchUploadList.clear();
            }

            mAdapter.notifyDataSetChanged();
            updateCheckAllState();
        });

        updateCheckAllState();
    }

    private void updateCheckAllState() {
        // Shows checked only when every pickable row is selected and the selection is non-empty,
        // so a tab with nothing pickable shows unchecked. setBounds is required because
        // setCompoundDrawables draws using the drawable's own bounds.
        Drawable drawable = getResources().getDrawable(mBatchUploadCount == mBatchUploadList.size() && !mBatchUploadList.isEmpty() ? R.drawable.icon_cb_checked : R.drawable.icon_cb_normal);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvCheckAll.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Returns the selected entry whose id matches, or null. Rows with id 0 or already passed
     * always return null, showing a toast when asked to. Matching by id finds an entry even when
     * it is a different object with the same id.
     */
    private CheckProblemBean isBatchUploadChecked(CheckProblemBean problem, boolean showToast) {
        if (problem.id == 0) {
            if (showToast) {
                ToastUtil.show("本地新增的问题不能销项");
            }
            return null;
        }

        if (problem.problemState2 == CheckProblemType.ALREADY_PASS.getProblemState()) {
            if (showToast) {
                ToastUtil.show("已销项问题不能销项");
            }
            return null;
        }

        for (CheckProblemBean bean : mBatchUploadList) {
            if (problem.id == bean.id) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A null result adds the item, unless it is one that cannot be selected (local id 0 or already
     * passed), whose toast was shown instead.
     */
    private void updateBatchUploadList(CheckProblemBean item) {
        CheckProblemBean bean = isBatchUploadChecked(item, true);
        if (bean != null) {
            // Removes the stored entry found by id, not necessarily the row object itself.
            mBatchUploadList.remove(bean);
        } else if (item.id != 0 && item.problemState2 != CheckProblemType.ALREADY_PASS.getProblemState()) {
            mBatchUploadList.add(item);
        }
    }

    /**
     * Needs a non-empty selection and a confirmation before sending the batch recheck. On success
     * the host activity reloads its problems; on failure the presenter's message is shown as a
     * toast.
     */
    public void onBatchRecheckClick() {
        LogUtil.d(mBatchUploadList.toString());
        if (mBatchUploadList.isEmpty()) {
            ToastUtil.show("请选择需要通过的问题");
            return;
        }

        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确定提交?", "取消", "确定", (dialog, view) -> {
            dialog.dismiss();
            showLoading();
            mPresenter.batchRecheckProblem(mBatchUploadList, new CheckHouseProblemListContract.BatchRecheckCallback() {
                @Override
                public void onSuccess() {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof CheckHouseDetailActivity) {
                        ((CheckHouseDetailActivity) activity).loadProblem();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.show(msg);
                }
            });
        });
    }
}
