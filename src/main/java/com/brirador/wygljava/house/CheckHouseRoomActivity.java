/*
 * Shows the rooms of one building in a house-inspection batch: a building list, a room grid
 * coloured by state, a tab bar with per-state counts, keyword search and pull-to-refresh. initView
 * reads the intent extras and builds the widgets. initData asks the presenter for buildings,
 * either directly or after loading child batches. Each building success selects the first building
 * through updateBuilding, which loads its rooms, and onGetRoomSuccess fills the grid through
 * filterKeyword. Two LocalManager flags, offline and download-task, switch between three flows:
 * online inspection, picking rooms to download (saveRoomInfo, then relaunch), and reading local
 * data. The local-data flow also uploads, looping checkUpload and uploadFile over each local
 * problem before batchCreateProblem.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.BuildingBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomResultBean;
import com.brirador.delegate.bean.check_house.RoomStateBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.DotView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.house.widget.CheckAllBox;
import com.brirador.wygljava.house.widget.CustomPopWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for two presenters. The room presenter loads buildings, rooms, batches and
 * local data, and reports through the on*Success callbacks below. The upload presenter sends files
 * and answers in onUploadFileSuccess.
 */
public class CheckHouseRoomActivity extends BaseActivity implements CheckHouseRoomContract.View, CheckHouseUploadContract.View {
    TextView tvListEmpty;
    TextView tvGridEmpty;
    NavigationBar navigationBar;
    /**
     * rlDownload is visible only in offline download-task mode and rlUpload only in the other
     * offline case; both sit inside llOffline, which is hidden when not offline.
     */
    RelativeLayout rlDownload;
    RelativeLayout rlUpload;
    EditText etSearch;
    GridView gridView;
    ListView listView;
    LinearLayout llOffline;
    SwipeRefreshLayout srlRefresh;
    TextView tvDownloadCount;
    TextView tvUploadCount;
    CheckAllBox cbCheckAll;
    CommonTitleView titleView;
    /**
     * Drives every load and save on this screen; each request it starts is answered by one of the
     * callbacks implemented here.
     */
    @InjectPresenter
    private CheckHouseRoomPresenter mPresenter;
    /**
     * Used only by uploadFile; its result comes back in onUploadFileSuccess, which continues the
     * per-problem upload loop.
     */
    @InjectPresenter
    private CheckHouseUploadPresenter mUploadPresenter;

    /**
     * Read from LocalManager for the current stage, then passed to every server load and stamped
     * onto saved buildings and rooms.
     */
    private int mProjectId;//项目id
    /**
     * 1 when LocalManager's random-check flag is set, otherwise 0. It is forwarded to the building
     * and room loads and stored on buildings in saveRoomInfo.
     */
    private int mIsRandomCheck;
    /**
     * The batch whose buildings are shown. It is replaced when a child batch is picked, either in
     * the popup or as the first entry after onLoadChildBatchListSuccess.
     */
    private BatchBean mBatchBean;
    /**
     * Keeps the batch passed in the intent unchanged, so self-relaunches (re-download, download
     * success) reopen with the parent batch rather than the child batch currently selected.
     */
    private BatchBean mParentBatchBean;
    /**
     * Last room response; filterKeyword rebuilds mRoomList from its houselist, so searching needs
     * no new request.
     */
    private RoomResultBean mRoomResultBean;
    private CheckStage mCheckStage;
    /**
     * Index into mBuildingList of the selected building, -1 when none. Room loading,
     * gotoHouseDetail, onGetRoomSuccess and the title all index mBuildingList with it.
     */
    private int mCurrBuildingPosition = -1;
    /**
     * Filled from EXTRA_TITLE on the first updateTitle call and reused when the screen relaunches
     * itself.
     */
    private String mTitle = "";//二级页标题
    private NavigationAdapter<RoomStateBean> mNavigationAdapter;
    private SimpleListAdapter<BuildingBean> mBuildingAdapter;
    private SimpleListAdapter<RoomBean> mRoomAdapter;
    private List<BuildingBean> mBuildingList;
    /**
     * Backs the room grid adapter. It is created only by initGridView(true); afterwards it is
     * cleared and refilled in place, so adapters built over it stay valid.
     */
    private List<RoomBean> mRoomList;
    /**
     * Starts with stage-specific labels from initNavigationBar and is replaced by the server's
     * houseStateList when a room response carries one.
     */
    private List<RoomStateBean> mRoomStateList = new ArrayList<>();
    private CustomPopWindow mPopWindow;
    /**
     * Child batches for the title popup, filled by onLoadChildBatchListSuccess; selectChildBatch
     * refuses to open while it is empty.
     */
    private List<BatchBean> mBatchList = new ArrayList<>();

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_BATCH_BEAN = "extra_batch_bean";
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    /**
     * Request code for the detail screen; a RESULT_OK reply reloads the current building's rooms.
     */
    private static final int RESULT_CHECK_SUCCESS = 100;

    /**
     * House ids returned with the public parameters. When not empty, saving is followed by
     * batchLocalHouse before the download is treated as done.
     */
    private List<Integer> mLocalHouseIds = new ArrayList<>();//本地房间Ids
    /**
     * Rooms picked for offline download, matched by houseId. In this class it is only cleared on a
     * batch switch, so picks survive changes of building and search keyword.
     */
    private List<RoomBean> mCheckedRoomList = new ArrayList<>();//选中的房间
    /**
     * Number of local records not yet uploaded. A positive value blocks download and re-download,
     * and it makes the upload button upload rather than unlock.
     */
    private int mLocalProblemCount = 0;//本地数据有多少
    /**
     * Problems being uploaded. mCurrProblemPosition is the index whose files are in flight, reset
     * to -1 before each run.
     */
    private List<CheckProblemBean> mLocalProblemList = new ArrayList<>();
    private int mCurrProblemPosition;

    /**
     * 判断房间是否选中
     */
    private boolean isCheckedRoom(int houseId) {
        // Compares by houseId rather than by reference, so room beans rebuilt by a reload still
        // count as selected.
        for (RoomBean bean : mCheckedRoomList) {
            if (bean.houseId == houseId) return true;
        }
        return false;
    }

    /**
     * 更新选中房间
     */
    private void updateCheckedRoom(RoomBean item, Boolean isAll) {
        // A non-null isAll applies to every room in the current (filtered) list; a null isAll
        // toggles the single item, which must then be non-null.
        if (isAll != null) {
            // 操作当前列表
            // 删除已选中的当前的这些房间，在添加，避免重复
            for (RoomBean bean1 : mRoomList) {
                // Each visible room is removed once before any are re-added, so the list keeps no
                // duplicates. For example, selected {1,2} with visible {2,3} becomes {1} and then
                // {1,2,3} when isAll is true, or stays {1} when false.
                for (int i = 0, len = mCheckedRoomList.size(); i < len; i++) {
                    if (mCheckedRoomList.get(i).houseId == bean1.houseId) {
                        mCheckedRoomList.remove(i);
                        break;
                    }
                }
            }
            if (isAll) mCheckedRoomList.addAll(mRoomList);
            // A fresh adapter is built over the same mRoomList so the selection marks redraw.
            initGridView(false);
            mRoomAdapter.notifyDataSetChanged();
        } else {
            // Single toggle: a selected room is removed by houseId, otherwise the item is
            // appended; the caller updates the badge and grid.
            if (isCheckedRoom(item.houseId)) {
                for (int i = 0, len = mCheckedRoomList.size(); i < len; i++) {
                    if (mCheckedRoomList.get(i).houseId == item.houseId) {
                        mCheckedRoomList.remove(i);
                        break;
                    }
                }
            } else mCheckedRoomList.add(item);
        }

    }

    private void updateOfflineCount() {
        // The download badge shows how many rooms are picked and is hidden at zero.
        tvDownloadCount.setText(mCheckedRoomList.size() + "");
        tvDownloadCount.setVisibility(mCheckedRoomList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView() {
        // Read first because initNavigationBar switches on the stage.
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);
        // mBatchBean is not read yet, so in offline non-random mode the batch label is empty and
        // the title falls back to the all label until updateTitle runs again on building
        // selection.
        updateTitle();
        initNavigationBar();
        initListView();
        initGridView(true);
        // The offline area and its buttons depend only on the LocalManager flags read here; each
        // mode switch relaunches the activity, so they are not re-evaluated later.
        llOffline.setVisibility(LocalManager.getInstance().isCheckHouseOffline() ? View.VISIBLE : View.GONE);
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            rlDownload.setVisibility(LocalManager.getInstance().isCheckHouseDownloadTask() ? View.VISIBLE : View.GONE);
            rlUpload.setVisibility(LocalManager.getInstance().isCheckHouseDownloadTask() ? View.GONE : View.VISIBLE);
            initCheckAll();
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke against the already loaded room result; no request is
                // made.
                filterKeyword(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBatchBean = (BatchBean) getIntent().getSerializableExtra(EXTRA_BATCH_BEAN);
        mParentBatchBean = mBatchBean;
        // The project id depends on the stage, so mCheckStage must be set before this line.
        mProjectId = LocalManager.getInstance().getCommunityId(mCheckStage.getStage());
        mIsRandomCheck = 0;
        if (LocalManager.getInstance().getIsRandomCheck())
            mIsRandomCheck = 1;
        initRefresh();
    }

    private void initRefresh() {
        srlRefresh.setColorSchemeColors(UIUtil.getColor(R.color.theme_color));
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // -2 means "reload the current building". With a valid selection, updateBuilding
                // reloads it; with none, it only stops the spinner. For example, with building 3
                // selected, -2 differs from 3 and is negative, so building 3's rooms are requested
                // again.
                updateBuilding(-2, false);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    private void initCheckAll() {
        // Select-all exists only while rooms are being chosen for download.
        if (!LocalManager.getInstance().isCheckHouseDownloadTask()) return;
        cbCheckAll.setVisibility(View.VISIBLE);
        cbCheckAll.setOnCheckedChangeListener(new CheckAllBox.OnCheckedAllChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b, boolean byUser) {
                //第三个参数为true时不联动更新选中房间
                if (byUser) return;
                // With no rooms shown, checking the box is undone and the badge refreshed, so an
                // empty grid never leaves the box checked.
                if (mRoomList == null || mRoomList.isEmpty()) {
                    cbCheckAll.setChecked(false, false);
                    updateOfflineCount();
                    return;
                }
                updateCheckedRoom(null, b);
                updateOfflineCount();
            }
        });
    }


    /**
     * Returns mTitle joined to the selected building's name with "·", for example "X·Block 2",
     * while the title bar itself shows the batch label chosen below.
     */
    private String updateTitle() {
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        }
        //标题组成 mTitle + 楼名
        StringBuffer sb = new StringBuffer();
        sb.append(mTitle);
        if (mCurrBuildingPosition != -1) {
            sb.append("·");
            sb.append(mBuildingList.get(mCurrBuildingPosition).houseName);
        }
        //标题右侧重新下载按钮
        boolean isRandomCheck = LocalManager.getInstance().getIsRandomCheck();
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            String batchTitle = "";
            // Random-check mode shows the all label. Otherwise the current batch name is shown,
            // and a blank name also falls back to the all label.
            if (isRandomCheck) {
                batchTitle = "全部";
            } else {
                if (mBatchBean == null) {
                    batchTitle = "";
                } else {
                    batchTitle = mBatchBean.batchName;
                }
            }
            titleView.setTitle(TextUtils.isEmpty(batchTitle.trim()) ? "全部" : batchTitle);
        } else {
            titleView.setTitle("全部");
        }
        // Re-download is offered only when reading local data (offline and not a download task).
        if (LocalManager.getInstance().isCheckHouseOffline() && !LocalManager.getInstance().isCheckHouseDownloadTask()) {
            titleView.setRightText("重新下载").setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-downloading is blocked while local records are unsent, so they cannot be
                    // lost by switching back to selection mode.
                    if (mLocalProblemCount > 0) {
                        //提示先上传离线数据
                        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "您有离线数据未上传,请先上传本地数据!", new OnDialogClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    // Sets offline mode with the download-task flag on, then relaunches with the
                    // parent batch, so the new screen opens in room-selection mode.
                    LocalManager.getInstance().storeCheckHouseModel(true);
                    LocalManager.getInstance().storeCheckHouseDownloadTask(true);
                    Intent intent = new Intent(mContext, CheckHouseRoomActivity.class);
                    intent.putExtra(EXTRA_TITLE, mTitle);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_BATCH_BEAN, mParentBatchBean);
                    bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            titleView.setRightText("");
        }
        //标题右侧箭头
        if (!isRandomCheck && !LocalManager.getInstance().isCheckHouseOffline()) {
            titleView.setTitleDrawableRight(R.drawable.equip_top_down).setTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChildBatch();
                }
            });
        }

        return sb.toString();
    }

    /**
     * 根据关键字过滤房间
     */
    private void filterKeyword(CharSequence keyword) {
        // Rebuilds mRoomList from the full response each time. A null response leaves the grid
        // empty.
        mRoomList.clear();
        if (mRoomResultBean != null) {
            if (TextUtils.isEmpty(keyword)) {
                mRoomList.addAll(mRoomResultBean.houselist);
            } else {
                for (RoomBean bean : mRoomResultBean.houselist) {
                    // Matching is a trimmed substring test on houseName; for example "2" keeps
                    // "201" and "1202". A keyword of only spaces trims to empty, which every name
                    // contains, so all rooms are kept.
                    String text = keyword.toString().trim();
                    if (bean.houseName.contains(text)) {
                        mRoomList.add(bean);
                    }
                }
            }
        }
        initGridView(false);
        mRoomAdapter.notifyDataSetChanged();
    }

    private void initGridView(boolean isNew) {
        gridView.setEmptyView(tvGridEmpty);
        // Only the first call creates a new list; later calls keep the same list instance, which
        // other methods clear and refill.
        if (isNew) mRoomList = new ArrayList<>();
        gridView.setAdapter(mRoomAdapter = new SimpleListAdapter<RoomBean>(mContext, mRoomList, R.layout.adapter_check_house_room) {
            @Override
            public void convert(ViewHolder holder, RoomBean item, int position) {
                // The mark view shows for rooms flagged isRandom == 1.
                holder.setVisible(R.id.mark_view, item.isRandom == 1 ? View.VISIBLE : View.GONE);
                XTextView tvRoomName = (XTextView) holder.setText(R.id.tv_room_name, item.houseName).getView();
                //设置离线模式
                if (LocalManager.getInstance().isCheckHouseDownloadTask()) {
                    tvRoomName.setAlpha(0.5f);
                    CheckHouseDb.getInstance();
                } else tvRoomName.setAlpha(1f);
                //设置选中标记
                holder.setVisible(R.id.iv_checked, View.GONE);
                if (isCheckedRoom(item.houseId)) {
                    holder.setVisible(R.id.iv_checked, View.VISIBLE);
                    tvRoomName.setAlpha(1f);
                }
                DotView dotView = holder.getView(R.id.dot_view);
                dotView.setVisibility(View.GONE);
                ImageView ivState = holder.getView(R.id.iv_state);
                ivState.setVisibility(View.GONE);
                // Delivery stage: colour depends only on whether visitTime is set. takeHouseState
                // 2 or 3 adds the received icon, 4 adds the rejected icon, and 0 or 1 add none.
                if (mCheckStage == CheckStage.CheckFocusOnDelivering) {//重点关注交房查房
                    if (TextUtils.isEmpty(item.visitTime)) {
                        tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_gray_36));
                        tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_white));
                        tvRoomName.setTextColor(UIUtil.getColor(R.color.color_gray_36));
                    } else {
                        tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                        tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_orange_pending));
                        tvRoomName.setTextColor(UIUtil.getColor(R.color.color_white));
                    }

                    //显示收房状态（已收房、拒绝收房）
                    switch (item.takeHouseState) {
                        case 1:
                        case 0:
                            break;
                        case 2:
                        case 3:
                            ivState.setVisibility(View.VISIBLE);
                            ivState.setImageResource(R.drawable.icon_check_house_already_receive);
                            break;
                        case 4:
                            ivState.setVisibility(View.VISIBLE);
                            ivState.setImageResource(R.drawable.icon_check_house_reject_receive);
                            break;

                    }
                } else {
                    //小圆点颜色
                    dotView.setColor(UIUtil.getColor(R.color.color_blue_proceed));
                    dotView.setBorderColor(UIUtil.getColor(R.color.color_blue_proceed));
                    // Other stages: checkstate 1 colours by checkHouseState as the inline labels
                    // mark, with the dot only for 3. checkstate 2 is drawn neutral, with the dot
                    // when checkHouseState is 3, and any other checkstate keeps the neutral
                    // border, background and text colours.
                    switch (item.checkstate) {
                        case 1:
                            switch (item.checkHouseState) {
                                case 1://待检查
                                    tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_gray_36));
                                    tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_white));
                                    tvRoomName.setTextColor(UIUtil.getColor(R.color.color_gray_36));
                                    break;
                                case 2://待销项
                                    tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                                    tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_orange_pending));
                                    tvRoomName.setTextColor(UIUtil.getColor(R.color.color_white));
                                    break;
                                case 3://处理
                                    tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                                    tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_orange_pending));
                                    tvRoomName.setTextColor(UIUtil.getColor(R.color.color_white));
                                    //小圆点
                                    dotView.setVisibility(View.VISIBLE);
                                    break;
                                case 4://已通过
                                    tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_green_pass));
                                    tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_green_pass));
                                    tvRoomName.setTextColor(UIUtil.getColor(R.color.color_white));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            tvRoomName.setBorderColor(UIUtil.getColor(R.color.color_gray_36));
                            tvRoomName.setBackgroundColor(UIUtil.getColor(R.color.color_white));
                            tvRoomName.setTextColor(UIUtil.getColor(R.color.color_gray_36));
                            if (item.checkHouseState == 3) {
                                dotView.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //离线下载模式下点击整个cell选中和取消
                if (LocalManager.getInstance().isCheckHouseDownloadTask()) {
                    updateCheckedRoom(mRoomList.get(position), null);
                    // isAll stays true only if every visible room is among the selected ones; the
                    // first missing room ends the scan.
                    boolean isAll = true;
                    for (RoomBean bean : mRoomList) {
                        boolean isHas = false;
                        for (RoomBean bean1 : mCheckedRoomList) {
                            if (bean1.houseId == bean.houseId) {
                                isHas = true;
                                break;
                            }
                        }
                        if (!isHas) {
                            isAll = false;
                            break;
                        }
                    }
                    // Passing true makes the box listener return early, so syncing the box does
                    // not re-apply select-all.
                    cbCheckAll.setChecked(isAll, true);
                    initGridView(false);
                    mRoomAdapter.notifyDataSetChanged();
                    updateOfflineCount();
                    return;
                }
                final RoomBean item = mRoomList.get(position);
                // Outside download mode a tap opens the room's detail screen.
                gotoHouseDetail(position);
            }

            private void visitThenOpenDetail(final RoomBean item, final int position, AlertDialog dialog, View view) {
                // Closes the prompt, reports the visit, and on success stamps visitTime with the
                // current local time in yyyy-MM-dd HH:mm:ss, so the grid draws the room as
                // visited, before opening the detail. A failure only shows and logs the message.
                dialog.dismiss();
                showLoading();
                mPresenter.updateVisitState(mBatchBean.id, mProjectId, item.houseId, new CheckHouseRoomContract.VisitCallback() {
                    @Override
                    public void onVisitSuccess() {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        item.visitTime = sdf.format(new Date());
                        gotoHouseDetail(position);
                    }

                    @Override
                    public void onVisitFailure(String msg) {
                        ToastUtil.show(msg);
                        LogUtil.d(msg);
                    }
                });
            }

        });
    }

    private void gotoHouseDetail(int position) {
        Intent intent = new Intent(mContext, CheckHouseDetailActivity.class);
        // The detail title is building·room, so a building must be selected; position indexes the
        // filtered mRoomList, not the full response.
        String title = mBuildingList.get(mCurrBuildingPosition).houseName + "·" + mRoomList.get(position).houseName;
        intent.putExtra(EXTRA_TITLE, title);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_BATCH_BEAN, mBatchBean);
        bundle.putSerializable("extra_room_bean", mRoomList.get(position));
        bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
        intent.putExtras(bundle);
        // Started for a result so that a successful check reloads the room states on return.
        startActivityForResult(intent, RESULT_CHECK_SUCCESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Online or offline, a successful check reloads the current building through the -2
        // "reload" path.
        if (requestCode == RESULT_CHECK_SUCCESS && resultCode == RESULT_OK) {
            //验房成功，不管是离线还是在线都重新刷新请求数据
            updateBuilding(-2, false);
        }
    }

    private void initNavigationBar() {
        // Seeds tab labels per stage before any data arrives; counts come later from the room
        // response. Stages not listed get no tabs until a response supplies them.
        switch (mCheckStage) {
            case CheckTheDetails:
            case CheckAdvanceDelivery:
                mRoomStateList.add(new RoomStateBean("待检查"));
                mRoomStateList.add(new RoomStateBean("待销项"));
                mRoomStateList.add(new RoomStateBean("已通过"));
                break;
            case CheckFocusOnDelivering:
                mRoomStateList.add(new RoomStateBean("未到访"));
                mRoomStateList.add(new RoomStateBean("已到访"));
                mRoomStateList.add(new RoomStateBean("已收房"));
                mRoomStateList.add(new RoomStateBean("拒绝收房"));
                break;
            default:
                break;
        }
        navigationBar.setAdapter(mNavigationAdapter = new NavigationAdapter<RoomStateBean>(mContext, mRoomStateList, R.layout.adapter_navigation_problem) {
            @Override
            protected void convert(NavigationViewHolder holder, RoomStateBean item, int currPosition, int position) {
                holder.setText(R.id.tv_problem_type, item.checkHouseStateName);
                holder.setText(R.id.tv_problem_count, "(" + item.stateNum + ")");
                DotView dotView = holder.getView(R.id.dot_view);
                ImageView ivState = holder.getView(R.id.iv_state);
                ivState.setVisibility(View.GONE);
                dotView.setVisibility(View.VISIBLE);
                // Styles follow currPosition: 0 gets a white dot with a black border and 1 an
                // orange dot. 2 shows the received icon in the delivery stage, otherwise a blue
                // dot. 3 shows the rejected icon in the delivery stage, otherwise a green dot.
                if (currPosition == 0) {
                    dotView.setColor(UIUtil.getColor(R.color.white));
                    dotView.setBorderColor(UIUtil.getColor(R.color.black));
                } else if (currPosition == 1) {
                    dotView.setColor(UIUtil.getColor(R.color.color_orange_pending));
                    dotView.setBorderColor(UIUtil.getColor(R.color.color_orange_pending));
                } else if (currPosition == 2) {
                    if (mCheckStage == CheckStage.CheckFocusOnDelivering) {//重点关注交房查房
                        dotView.setColor(UIUtil.getColor(R.color.color_green_pass));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_green_pass));
                        dotView.setVisibility(View.GONE);
                        ivState.setVisibility(View.VISIBLE);
                        ivState.setImageResource(R.drawable.icon_check_house_already_receive);
                    } else {
                        dotView.setColor(UIUtil.getColor(R.color.color_blue_proceed));
                        dotView.setBorderColor(UIUtil.getColor(R.color.color_blue_proceed));
                    }
                } else if (currPosition == 3) {
                    dotView.setColor(UIUtil.getColor(R.color.color_green_pass));
                    dotView.setBorderColor(UIUtil.getColor(R.color.color_green_pass));
                    if (mCheckStage == CheckStage.CheckFocusOnDelivering) {//重点关注交房查房
                        dotView.setVisibility(View.GONE);
                        ivState.setVisibility(View.VISIBLE);
                        ivState.setImageResource(R.drawable.icon_check_house_reject_receive);
                    }
                }
            }
        });
    }

    private void initListView() {
        mBuildingList = new ArrayList<>();
        listView.setEmptyView(tvListEmpty);
        listView.setAdapter(mBuildingAdapter = new SimpleListAdapter<BuildingBean>(mContext, mBuildingList, R.layout.adapter_check_house_building) {
            @Override
            public void convert(ViewHolder holder, BuildingBean item, int position) {
                XTextView tvBuild = (XTextView) holder.setText(R.id.tv_building_name, item.houseName).getView();
                // Only the selected building is drawn in the theme colour; the others get a white
                // background and gray border.
                tvBuild.setBackgroundColor(UIUtil.getColor(mCurrBuildingPosition == position ? R.color.theme_color : R.color.white));
                tvBuild.setBorderColor(UIUtil.getColor(mCurrBuildingPosition == position ? R.color.theme_color : R.color.color_gray_36));
                tvBuild.setTextColor(UIUtil.getColor(mCurrBuildingPosition == position ? R.color.color_white : R.color.color_gray_36));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Not forced, so tapping the already selected building does nothing.
                updateBuilding(position, false);
            }
        });
    }

    private void updateBuilding(int position, boolean isForce) {
        // Skips reloading the building already shown unless forced; onGetBuildingSuccess forces
        // index 0 after the list is replaced.
        if (mCurrBuildingPosition == position && !isForce) return;
        // A real index selects the building, redraws the list and title, then loads.
        if (position >= 0) {
            mCurrBuildingPosition = position;
            mBuildingAdapter.notifyDataSetChanged();
            updateTitle();
        } else if (!isForce && position < 0) {
            if (mCurrBuildingPosition < 0 || mCurrBuildingPosition >= mBuildingList.size()) {
                srlRefresh.setRefreshing(false);
                return;
            }
        }

        showLoading();
        // Rooms come from local storage only when reading downloaded data. Download-task mode
        // still asks the server, since rooms are being picked for download there.
        if (LocalManager.getInstance().isCheckHouseOffline() && !LocalManager.getInstance().isCheckHouseDownloadTask()) {
            mPresenter.loadOfflineRoomList(mContext, mBatchBean.id, mBuildingList.get(mCurrBuildingPosition).houseId);
        } else {
            mPresenter.loadRoomList(mProjectId, mBatchBean.id, mBuildingList.get(mCurrBuildingPosition).houseId, mIsRandomCheck);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unsent-record count each time the screen returns, for instance after
        // editing problems on the detail screen.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            mPresenter.loadNeedUploadCount(mBatchBean.id);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        boolean isRandomCheck = LocalManager.getInstance().getIsRandomCheck();
        // Four routes. Download-task mode and online random mode load buildings from the server,
        // local-data mode reads them from storage, and online non-random mode first loads child
        // batches, whose callback picks a batch and then loads buildings.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            if (LocalManager.getInstance().isCheckHouseDownloadTask()) {
                mPresenter.loadBuildingList(mProjectId, mBatchBean.id, mCheckStage.getStage(), mIsRandomCheck);
            } else {
                mPresenter.loadOfflineBuildingList(mContext, mBatchBean.id);
            }
        } else if (isRandomCheck) {//全部模式
            mPresenter.loadBuildingList(mProjectId, mBatchBean.id, mCheckStage.getStage(), mIsRandomCheck);
        } else {//非全部查询子批次
            mPresenter.loadChildBatchList(mBatchBean.id, mCheckStage.getStage(), false);
        }
    }

    /**
     * 获取楼栋成功
     */
    @Override
    public void onGetBuildingSuccess(List<BuildingBean> buildingList) {
        // Clears the selection before refilling, so no stale index outlives the replaced list.
        mCurrBuildingPosition = -1;
        mBuildingList.clear();
        mBuildingList.addAll(buildingList);
        // With no buildings, both lists are emptied and the title loses its building part. Loading
        // is closed here because no room request follows.
        if (mBuildingList.isEmpty()) {
            mBuildingList.clear();
            mRoomList.clear();
            mBuildingAdapter.notifyDataSetChanged();
            initGridView(false);
            mRoomAdapter.notifyDataSetChanged();
            updateTitle();
            closeLoading();
            return;
        }
        // Forced, so the first building is loaded even if index 0 was selected before.
        updateBuilding(0, true);
    }

    /**
     * 获取房间详情成功
     */
    @Override
    public void onGetRoomSuccess(RoomResultBean roomResult) {
        // Ends any pull-to-refresh, as a room response is the last step of every reload.
        srlRefresh.setRefreshing(false);
        mRoomResultBean = roomResult;
        // Stamps the owning building onto each room, so saved and selected rooms keep it even
        // after another building is shown.
        for (RoomBean bean : roomResult.houselist) {
            bean.buildingId = mBuildingList.get(mCurrBuildingPosition).houseId;
            bean.buildingName = mBuildingList.get(mCurrBuildingPosition).houseName;
        }
        // Tab counts are replaced only when the response includes them; otherwise the previous
        // tabs stay.
        if (roomResult.houseStateList != null) {
            mRoomStateList.clear();
            mRoomStateList.addAll(roomResult.houseStateList);
            mNavigationAdapter.notifyView();
        }
        mRoomList.clear();
        // The list was just emptied, so if the box listener runs here it finds no visible rooms
        // and leaves mCheckedRoomList unchanged.
        cbCheckAll.setChecked(false, false);
        // Reapplies the current search text to the new rooms, which also rebuilds the grid
        // adapter.
        filterKeyword(etSearch.getText().toString().trim());
        // After each room load in offline mode the unsent count is re-read, keeping the upload
        // badge and the re-download guard current.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            //获取本地没上传的数据
            mPresenter.loadNeedUploadCount(mBatchBean.id);
        }
    }

    /**
     * 保存离线数据之后
     */
    @Override
    public void onSaveRoomInfoSuccess(boolean isSuccess) {
        // After a successful save with returned house ids, those houses are locked through
        // batchLocalHouse, whose success ends in onDownloadSuccess. Without ids the download
        // finishes at once.
        if (isSuccess) {
            if (mLocalHouseIds.isEmpty()) onDownloadSuccess();
            else {
                showLoading("校验房间信息...");
                mPresenter.batchLocalHouse(mBatchBean.id, mLocalHouseIds);
            }
        } else ToastUtil.show("操作失败");
    }

    /**
     * Turns off download-task mode and relaunches with the parent batch, so the new screen opens
     * in local-data mode over what was just saved.
     */
    private void onDownloadSuccess() {
        ToastUtil.show("操作成功");
        //成功需要刷新整个界面
        LocalManager.getInstance().storeCheckHouseModel(true);
        LocalManager.getInstance().storeCheckHouseDownloadTask(false);
        Intent intent = new Intent(mContext, CheckHouseRoomActivity.class);
        intent.putExtra(EXTRA_TITLE, mTitle);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_BATCH_BEAN, mParentBatchBean);
        bundle.putSerializable(EXTRA_CHECK_STAGE, mCheckStage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 批量锁定成功
     */
    @Override
    public void onBatchLockHouseSuccess() {
        onDownloadSuccess();
    }

    /**
     * 下载公共参数成功
     *
     * @param houseIds
     * @param customInfoMap
     */
    @Override
    public void onDownloadPublicParamSuccess(List<Integer> houseIds, Map<Integer, CustomInfoBean> customInfoMap, Map<Integer, String> checkUnitMap, Map<Integer, String> mendUnitMap) {
        // Keeps the returned ids for onSaveRoomInfoSuccess before saving; the save uses the maps
        // passed with them.
        mLocalHouseIds.clear();
        mLocalHouseIds.addAll(houseIds);
        //保存本地房间信息
        saveRoomInfo(houseIds, customInfoMap, checkUnitMap, mendUnitMap);
    }

    @Override
    public void onDownloadPublicParamFailure(String msg) {
        ToastUtil.show("下载数据失败");
    }

    /**
     * 获取需要上传的数据总条数
     */
    @Override
    public void onGetNeedUploadCountSuccess(Integer count) {
        // Also read by the re-download, download and upload handlers; the badge is hidden at zero
        // or below.
        mLocalProblemCount = count;
        tvUploadCount.setText(count + "");
        tvUploadCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取本地问题和问题处理结果成功
     */
    @Override
    public void onGetLocalProblemAndProcessSuccess(List<CheckProblemBean> problemList) {
        // Restarting at -1 makes checkUpload search from the first problem for files to send.
        mLocalProblemList.clear();
        mLocalProblemList.addAll(problemList);
        mCurrProblemPosition = -1;
        checkUpload();
    }

    /**
     * 本地问题生成成功,执行删除
     */
    @Override
    public void onBatchCreateProblemSuccess() {
        // Problems exist on the server now, so the local copies for this batch are deleted.
        mPresenter.deleteLocalProblem(mBatchBean.id);
    }

    @Override
    public void onDeleteLocalProblemSuccess() {
        // Upload chain ends here by detaching the activity through AppManager.
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onLoadChildBatchListSuccess(List<BatchBean> batchList) {
        mBatchList.clear();
        mBatchList.addAll(batchList);
        //如果是离线模式则删除与当前批次相同的项
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            for (int i = 0; i < mBatchList.size(); i++) {
                if (mBatchList.get(i).id == mBatchBean.id) {
                    mBatchList.remove(i);
                    break;
                }
            }
        }
        // Without any child batch the current one is reused, so mBatchList.get(0) below always has
        // an element.
        if (mBatchList.isEmpty()) {
            mBatchList.add(mBatchBean);
        }
        //切换数据
        mBatchBean = mBatchList.get(0);
        loadBuildingList();
    }

    private void loadBuildingList() {
        // Same source choice as updateBuilding: local storage only when reading downloaded data.
        if (LocalManager.getInstance().isCheckHouseOffline() && !LocalManager.getInstance().isCheckHouseDownloadTask()) {
            mPresenter.loadOfflineBuildingList(mContext, mBatchBean.id);
        } else {
            mPresenter.loadBuildingList(mProjectId, mBatchBean.id, mCheckStage.getStage(), mIsRandomCheck);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_room;
    }

    @Override
    public void showErrorMsg(String errorMsg, String errorCode) {
        super.showErrorMsg(errorMsg, errorCode);
        // Stops the refresh spinner on any error so the gesture does not hang.
        srlRefresh.setRefreshing(false);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_download) {
            // Download needs at least one picked room and no unsent local records.
            if (mCheckedRoomList.isEmpty()) {
                ToastUtil.show("未选择下载任务，请勾选房间");
                return;
            }

            if (mLocalProblemCount > 0) {
                ToastUtil.show("请先上传本地任务");
                return;
            }
            // 询问是否下载
            showLoading();
            // The existing local room count for this batch is read on an IO thread and delivered
            // on the main thread, where it only chooses the wording: re-download when rooms
            // already exist, plain download otherwise.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                //在子线程里面完成任务
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    List<Integer> ids = CheckHouseDb.getInstance().getHouseIdsByBatchId(mBatchBean.id);
                    e.onNext(ids.size());
                }
            }).subscribeOn(Schedulers.io())// 指定订阅在IO线程
                    .observeOn(AndroidSchedulers.mainThread())// 指定在主线程观察
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(final Integer count) throws Exception {
                            closeLoading();
                            DialogManager.getInstance().showConfirmNoTitleDialog(mContext, (count > 0 ? "确定重新下载任务?" : "确定下载任务?"), "暂不下载", "继续下载", new OnDialogClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    dialog.dismiss();
                                    showLoading("加载公共参数");
                                    // Collects the picked house ids; the presenter's answer goes
                                    // to onDownloadPublicParamSuccess, which saves the rooms.
                                    List<Integer> houseIds = new ArrayList<>();
                                    for (RoomBean bean : mCheckedRoomList) {
                                        houseIds.add(bean.houseId);
                                    }
                                    //获取分配验房、整改单位列表
                                    mPresenter.loadOfflinePublicParamAndProblemList(mProjectId, mBatchBean.id, houseIds, mCheckStage.getStage());
                                }
                            });

                        }
                    });
        } else if (view.getId() == R.id.tv_upload) {
            // With nothing to upload, the button instead offers to unlock this batch's houses.
            if (mLocalProblemCount <= 0) {
                DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确认解锁", new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        //解锁当前批次下已验收房屋
                        dialog.dismiss();
                        showLoading();
                        mPresenter.batchUnlockHouse(mBatchBean.id);
                    }
                });
                return;
            }
            DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "是否确认上传", new OnDialogClickListener() {
                @Override
                public void onClick(AlertDialog dialog, View view) {
                    dialog.dismiss();
                    showLoading();
                    // Uploading starts by loading the local problems;
                    // onGetLocalProblemAndProcessSuccess then drives the file loop.
                    mPresenter.getLocalProblemListAndProcessList(mBatchBean.id);
                }
            });


        }
    }

    /**
     * Both size helpers read the default display's metrics in pixels for sizing the batch popup.
     */
    private int getWindowWidth() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private int getWindowHeight() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private void selectChildBatch() {
        if (mBatchList.isEmpty()) {
            ToastUtil.show("批次列表为空");
            return;
        }
        // The arrow turns up while the popup is open and back down in its dismiss listener.
        titleView.setTitleDrawableRight(R.drawable.equip_top_up);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_check_house_child_batch, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        listView.setAdapter(new SimpleListAdapter<BatchBean>(mContext, mBatchList, R.layout.adapter_batch_list) {
            @Override
            public void convert(ViewHolder holder, BatchBean item, int position) {
                // Batch names made only of digits are shown as the all label, and the current
                // batch is highlighted by id.
                holder.setText(R.id.tv_batch_name, TextUtils.isDigitsOnly(item.batchName) ? "全部" : item.batchName)
                        .setTextColor(UIUtil.getColor(mBatchBean.id == item.id ? R.color.Hd_blue : R.color.gray_3));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Choosing the batch already shown does nothing except close the popup.
                if (mBatchBean == null || mBatchBean.id != mBatchList.get(position).id) {
                    //如果离线模式下，并且任务已下载
                    if (LocalManager.getInstance().isCheckHouseOffline() && LocalManager.getInstance().isCheckHouseDownloadTask()) {
                        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "切换批次会清空当前所选中的房间", "取消", "确认", new OnDialogClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                dialog.dismiss();
                                mCheckedRoomList.clear();
                                updateOfflineCount();
                                //切换数据
                                mBatchBean = mBatchList.get(position);
                                loadBuildingList();
                            }
                        });
                    } else {
                        //切换数据
                        mBatchBean = mBatchList.get(position);
                        loadBuildingList();
                    }
                }
                // The popup closes right after a tap, before any confirmation dialog is answered.
                mPopWindow.dissmiss();
            }
        });
        // Sized at three fifths of the window width and half its height, and offset by one fifth
        // of the width. On a 1080×1920 screen that is 648×960 at x offset 216.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).enableBackgroundDark(true).size(getWindowWidth() / 5 * 3, getWindowHeight() / 2).setBgDarkAlpha(0.88f).create();
        mPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference and restoring the window alpha undo the darkened
                // background applied while the popup was open.
                mPopWindow = null;
                final Window window = getWindow();
                final WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(attributes);
                titleView.setTitleDrawableRight(R.drawable.equip_top_down);
            }
        });
        mPopWindow.showAsDropDown(titleView, getWindowWidth() / 5, 0);
    }

    /**
     * 保存本地信息
     */
    private void saveRoomInfo(List<Integer> houseIds, Map<Integer, CustomInfoBean> customInfoMap, Map<Integer, String> checkUnitMap, Map<Integer, String> mendUnitMap) {
        //保存楼栋批次和房间信息
        for (BuildingBean bean : mBuildingList) {
            // Every building in the current list gets the batch, project and stage fields, not
            // only buildings with picked rooms.
            bean.batchID = mBatchBean.id;
            bean.batchName = mBatchBean.batchName;
            bean.projectId = mProjectId;//项目id
            bean.projectName = LocalManager.getInstance().getCommunityPhaseName(mCheckStage.getStage());
            bean.checkStage = mCheckStage.getStage();
            bean.isRandomCheck = mIsRandomCheck;
        }

        for (RoomBean bean : mCheckedRoomList) {
            bean.batchID = mBatchBean.id;
            bean.batchName = mBatchBean.batchName;
            bean.projectId = mProjectId;//项目id
            bean.projectName = LocalManager.getInstance().getCommunityPhaseName(mCheckStage.getStage());
            // The maps are keyed by houseId. A room absent from the unit maps gets null unit ids,
            // and one without customer info keeps its existing customer fields.
            bean.checkUnitIds = checkUnitMap.get(bean.houseId);
            bean.mendUnitIds = mendUnitMap.get(bean.houseId);
            CustomInfoBean customInfoBean = customInfoMap.get(bean.houseId);
            if (customInfoBean != null) {
                bean.customId = customInfoBean.customerId;
                bean.customerName = customInfoBean.customerName;
                bean.customerPhone = customInfoBean.customerPhone;
                LogUtil.d("--==>" + customInfoBean.toString());
            }
        }
        // The presenter saves buildings and picked rooms together; its result returns in
        // onSaveRoomInfoSuccess.
        mPresenter.saveRoomInfo(mContext, mBatchBean.id, mBuildingList, mCheckedRoomList, mBatchBean, houseIds);
    }

    /**
     * 文件上传成功
     */
    @Override
    public void onUploadFileSuccess(List<FileResultBean> fileResultList) {
        // Writes the uploaded file ids onto the problem at the cursor: into checkFileid for a new
        // problem (id 0), otherwise into its result process's processFileid.
        String fileIds = CheckHouseUploadPresenter.parseFileResult(fileResultList);

        CheckProblemBean checkProblemBean = mLocalProblemList.get(mCurrProblemPosition);
        if (checkProblemBean.id == 0) {
            checkProblemBean.checkFileid = fileIds;
        } else {
            checkProblemBean.cehckresultProcess.processFileid = fileIds;
        }

        LogUtil.d("fileIds = " + CheckHouseUploadPresenter.parseFileResult(fileResultList));

        // Moves on to the next problem with files, or finishes the batch.
        checkUpload();

    }

    /**
     * 检查是否可以上传
     */
    private void checkUpload() {
        // The result starts true only for an empty list while the count is positive, so an empty
        // run still reaches batchCreateProblem.
        boolean isFinish = mLocalProblemList == null || mLocalProblemList.isEmpty();
        if (isFinish && mLocalProblemCount > 0) isFinish = true;
        else isFinish = false;
        //找出下次未上传文件的数据id
        for (int i = 0; i < mLocalProblemList.size(); i++) {
            CheckProblemBean checkProblemBean = mLocalProblemList.get(i);
            // Indices up to the cursor are already handled; reaching the last of them means
            // nothing remains.
            if (i <= mCurrProblemPosition) {
                if (i == mLocalProblemList.size() - 1) {
                    isFinish = true;
                    break;
                }

            } else {
                // Past the cursor, the first problem with files becomes the new cursor:
                // checkFileUrls for a new problem, processFileid of the process for an existing
                // one. If none is found by the last index, the run is finished.
                if (mLocalProblemList.get(i).id == 0) {
                    if (!TextUtils.isEmpty(checkProblemBean.checkFileUrls)) {
                        mCurrProblemPosition = i;
                        break;
                    }
                } else {
                    if (checkProblemBean.cehckresultProcess != null && !TextUtils.isEmpty(checkProblemBean.cehckresultProcess.processFileid)) {
                        mCurrProblemPosition = i;
                        break;
                    }
                }
                if (i == mLocalProblemList.size() - 1) {
                    isFinish = true;
                    break;
                }
            }
        }
        // Trace with three problems and cursor -1: problem 0 has no files and problem 1 has, so
        // the cursor becomes 1 and its files upload. On the next call indices 0 and 1 are skipped,
        // and problem 2, being last and without files, ends the run, so problems are created in
        // bulk.
        if (isFinish) {//文件已处理完，批量生成问题
            mPresenter.batchCreateProblem(mLocalProblemList, mBatchBean.id, mCheckStage.getStage());
        } else {
            uploadFile();
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        CheckProblemBean bean = mLocalProblemList.get(mCurrProblemPosition);
        // For an existing problem the file entries are read from processFileid, the same field
        // onUploadFileSuccess later overwrites with uploaded ids.
        String[] fileUrls = (bean.id == 0 ? bean.checkFileUrls : bean.cehckresultProcess.processFileid).split("§");
        List<String> fileUrlList = new ArrayList<>();
        // Entries are separated by "§" and empty pieces are dropped; "a.jpg§§b.jpg" becomes
        // [a.jpg, b.jpg].
        for (String s : fileUrls) {
            if (!TextUtils.isEmpty(s)) {
                fileUrlList.add(s);
            }
        }
        LogUtil.d(fileUrlList.toString());
        mUploadPresenter.uploadFile(fileUrlList);
    }
}
