/*
 * Lets the user pick houses, grouped by project and building, whose rectification issues are then
 * downloaded for one check stage. The presenter loads a project tree and a maximum issue count,
 * and onLoadTreeSuccess chooses the current project. notifyBuilding then rebuilds the building
 * column and the keyword-filtered house grid from that project. Tapping a house toggles it in a
 * selection list whose summed resultCount may not exceed the maximum, and the download button
 * sends the selected ids after a confirmation; success closes the screen with RESULT_OK. A popup
 * on the title switches project, and the selection is kept across building, project and reload
 * changes.
 */
package com.brirador.wygljava.house;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.CheckHouseRectifyBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.house.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class CheckHouseRectifyActivity extends BaseActivity implements CheckHouseRectifyContract.View {

    CommonTitleView titleView;
    XRecyclerView recyclerViewBuilding;
    EditText etSearch;
    XRecyclerView recyclerViewHouse;
    TextView tvDownload;
    TextView tvDownloadCount;

    @InjectPresenter
    private CheckHouseRectifyPresenter mPresenter;

    /**
     * Project currently shown; it is null until the first non-empty tree arrives, and the title
     * click checks it before opening the popup.
     */
    private CheckHouseRectifyBean mRectifyBean;
    /**
     * Every project from the last tree response; it backs the popup list.
     */
    private List<CheckHouseRectifyBean> mRectifyList = new ArrayList<>();

    private SimpleRecyclerAdapter<CheckHouseRectifyBean.BuildingBean> mBuildingAdapter;
    private List<CheckHouseRectifyBean.BuildingBean> mBuildingList = new ArrayList<>();
    /**
     * Index into the current project's building list, not an adapter position; it is kept across
     * reloads when the same project is still present.
     */
    private int mCurrBuildingPosition = 0;

    private SimpleRecyclerAdapter<CheckHouseRectifyBean.BuildingBean.HouseListBean> mHouseAdapter;
    private List<CheckHouseRectifyBean.BuildingBean.HouseListBean> mHouseList = new ArrayList<>();
    /**
     * Houses chosen for download across all buildings and projects; nothing here clears it, so
     * switching building or project keeps earlier picks in the count.
     */
    private List<CheckHouseRectifyBean.BuildingBean.HouseListBean> mSelectHouseList = new ArrayList<>();
    /**
     * Non-null only while the project popup is open; its dismiss listener sets it back to null.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Upper bound on the summed resultCount of the selected houses, taken from the latest tree
     * response.
     */
    private int mMaxCount;
    private CheckStage mCheckStage;

    @Override
    protected void initView() {
        // Stage sent with both the tree request and the download; the starting intent must supply
        // it.
        mCheckStage = (CheckStage) getIntent().getSerializableExtra("extra_check_stage");

        initXRecyclerView(recyclerViewBuilding, 1, 0);
        initXRecyclerView(recyclerViewHouse, 4, 0);
        initBuildingAdapter();
        initHouseAdapter();

        titleView.setTitle("全部").
                setTitleDrawableRight(R.drawable.equip_top_down).setTitleClickListener(v -> {
            // Before the first tree arrives there is no project to choose from.
            if (mRectifyBean == null) return;
            selectChildBatch();
        });

        tvDownload.setOnClickListener(v -> {
            checkParam();
        });

        // Typing only re-filters the current building's houses locally; the keyword reaches the
        // server only on a pull-to-refresh, through loadTree.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyBuilding(mCurrBuildingPosition);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Does nothing when no house is selected. Otherwise it asks for confirmation, converts each
     * selected houseId to Long and starts the download, whose success comes back through
     * onDownloadSuccess.
     */
    private void checkParam() {
        if (mSelectHouseList.isEmpty()) {
            return;
        }
        DialogManager.getInstance()
                .showConfirmNoTitleDialog(mContext
                        , "是否确定下载?", (dialog, which) -> {
                    dialog.dismiss();
                    showLoading("加载问题列表..");
                    List<Long> houseIds = new ArrayList<>();
                    for (CheckHouseRectifyBean.BuildingBean.HouseListBean houseListBean : mSelectHouseList) {
                        houseIds.add(Long.valueOf(houseListBean.houseId));
                    }
                    mPresenter.download(mCheckStage.getStage(), houseIds);
                });
    }

    private void initHouseAdapter() {
        // A pull-to-refresh on the house grid reloads the whole tree with the current keyword;
        // load-more does nothing.
        recyclerViewHouse.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTree();
            }

            @Override
            public void onLoadMore() {
            }
        });

        recyclerViewHouse.setAdapter(mHouseAdapter = new SimpleRecyclerAdapter<CheckHouseRectifyBean.BuildingBean.HouseListBean>
                (mContext, mHouseList, R.layout.adapter_check_house_room) {
            @Override
            protected void convert(ViewHolder holder, CheckHouseRectifyBean.BuildingBean.HouseListBean dataBean, int position) {
                holder.setText(R.id.tv_room_name, dataBean.houseName);
                holder.setVisible(R.id.dot_view, View.GONE);
                // A selected house gets a tick at full opacity; any other house is dimmed to half.
                if (isContainHouse(dataBean)) {
                    holder.setVisible(R.id.iv_checked, View.VISIBLE);
                    holder.getConvertView().setAlpha(1);
                } else {
                    holder.setVisible(R.id.iv_checked, View.GONE);
                    holder.getConvertView().setAlpha(0.5f);
                }
            }

            @Override
            public void onBindEmptyView(ViewHolder holder) {
                WindowManager wm = getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                ViewGroup.LayoutParams emptyParam = holder.getConvertView().getLayoutParams();
                // This empty view spans four fifths of the screen and the building column's empty
                // view spans one fifth; at 1080 px wide, 1080 / 5 * 4 = 864.
                emptyParam.width = displayMetrics.widthPixels / 5 * 4;
                holder.getConvertView().setLayoutParams(emptyParam);
            }
        });

        mHouseAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mHouseAdapter.setEmptyText("暂无房号");
        mHouseAdapter.setOnItemClickListener((view, holder, position) -> {
            // positions include the XRecyclerView refresh header
            CheckHouseRectifyBean.BuildingBean.HouseListBean itemBean = mHouseList.get(position - 1);
            // Sum of the issues already selected, used for the cap check below.
            int currCount = 0;
            for (CheckHouseRectifyBean.BuildingBean.HouseListBean bean : mSelectHouseList) {
                currCount += bean.resultCount;
            }
            // Deselecting is always allowed, while adding is refused when it would push the total
            // past mMaxCount. For example, with 30 + 20 selected and a maximum of 60, a house with
            // 15 gives 65 > 60, so a toast shows and nothing changes.
            if (isContainHouse(mHouseList.get(position - 1))) {
                mSelectHouseList.remove(mHouseList.get(position - 1));
            } else if (currCount + itemBean.resultCount > mMaxCount) {
                ToastUtil.show("单次下载问题数量不能超过 " + mMaxCount);
                return;
            } else {
                mSelectHouseList.add(mHouseList.get(position - 1));
            }
            // Recounted after the change so the badge shows the new total and is hidden at zero.
            int count = 0;
            for (CheckHouseRectifyBean.BuildingBean.HouseListBean bean : mSelectHouseList) {
                count += bean.resultCount;
            }

            mHouseAdapter.notifyDataSetChanged();
            tvDownloadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tvDownloadCount.setText(count + "");
        });
    }

    /**
     * Matches on houseId rather than on the object itself; a null item is never treated as
     * selected.
     */
    private boolean isContainHouse(CheckHouseRectifyBean.BuildingBean.HouseListBean itemBean) {
        if (itemBean != null) {
            for (CheckHouseRectifyBean.BuildingBean.HouseListBean bean : mSelectHouseList) {
                if (bean.houseId == itemBean.houseId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initBuildingAdapter() {
        recyclerViewBuilding.setAdapter(mBuildingAdapter = new SimpleRecyclerAdapter<CheckHouseRectifyBean.BuildingBean>
                (mContext, mBuildingList, R.layout.adapter_check_house_building) {
            @Override
            protected void convert(ViewHolder holder, CheckHouseRectifyBean.BuildingBean dataBean, int position) {
                XTextView xTextView = ((XTextView) holder.getView(R.id.tv_building_name));
                xTextView.setText(dataBean.houseName);

                // Highlights the building whose adapter position minus one equals
                // mCurrBuildingPosition, which is the same header offset the click handler
                // subtracts.
                xTextView.setBackgroundColor(UIUtil.getColor(mCurrBuildingPosition == position - 1 ? R.color.theme_color : R.color.white));
                xTextView.setBorderColor(UIUtil.getColor(mCurrBuildingPosition == position - 1 ? R.color.theme_color : R.color.color_gray_36));
                xTextView.setTextColor(UIUtil.getColor(mCurrBuildingPosition == position - 1 ? R.color.color_white : R.color.color_gray_36));
            }

            @Override
            public void onBindEmptyView(ViewHolder holder) {
                WindowManager wm = getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                ViewGroup.LayoutParams emptyParam = holder.getConvertView().getLayoutParams();
                emptyParam.width = displayMetrics.widthPixels / 5;
                holder.getConvertView().setLayoutParams(emptyParam);
            }
        });

        mBuildingAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mBuildingAdapter.setEmptyText("暂无楼栋");

        mBuildingAdapter.setOnItemClickListener((view, holder, position) -> {
            // Stores the data index, without the header, then redraws both columns.
            mCurrBuildingPosition = position - 1;
            notifyBuilding(mCurrBuildingPosition);
        });
    }

    @Override
    protected void initData() {
        loadTree();
    }

    private void loadTree() {
        // The presenter answers through onLoadTreeSuccess, and onHttpFinish stops the refresh
        // spinner.
        showLoading();
        mPresenter.getHouseTreeByUserId(mCheckStage.getStage(), etSearch.getText().toString().trim());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_rectify;
    }

    @Override
    public void onLoadTreeSuccess(List<CheckHouseRectifyBean> treeBeans, int maxCount) {
        mMaxCount = maxCount;
        LogUtil.d(treeBeans.toString());

        // The popup list is replaced even when the response is empty. In that case the method
        // returns before notifyBuilding, so the building and house columns keep showing the
        // previous project.
        mRectifyList.clear();
        mRectifyList.addAll(treeBeans);

        if (treeBeans.isEmpty()) {
            return;
        }
        // Keeps the project shown before the reload; if it is gone, the first project and its
        // first building are shown.
        CheckHouseRectifyBean current = null;
        if (mRectifyBean != null) {
            for (CheckHouseRectifyBean bean : treeBeans) {
                if (bean.projectId == mRectifyBean.projectId) {
                    current = bean;
                    break;
                }
            }
        }
        if (current == null) {
            current = treeBeans.get(0);
            // A different project makes the old building index meaningless, so it starts over at
            // the first building.
            mCurrBuildingPosition = 0;
        }
        mRectifyBean = current;

        // If the kept project now has fewer buildings than the stored index, notifyBuilding's size
        // check leaves the house grid empty.
        notifyBuilding(mCurrBuildingPosition);
    }

    @Override
    public void onDownloadSuccess() {
        ToastUtil.show("缓存成功");
        // Tells the calling screen that the download finished before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Runs after every request, the download included, so the pull-to-refresh header never
        // stays spinning.
        recyclerViewHouse.refreshComplete();
    }

    /**
     * Rebuilds both columns from mRectifyBean: the project's houseList supplies the buildings, and
     * the building at position supplies the houses. An index past the end or a missing list leaves
     * the house grid empty instead of failing.
     */
    private void notifyBuilding(int position) {
        mBuildingList.clear();
        mHouseList.clear();

        if (mRectifyBean != null) {
            titleView.setTitle(mRectifyBean.houseName);
            if (mRectifyBean.houseList != null) {
                mBuildingList.addAll(mRectifyBean.houseList);
            }
            if (mRectifyBean.houseList != null
                    && mRectifyBean.houseList.size() > position
                    && mRectifyBean.houseList.get(position).houseList != null) {

                // The trimmed keyword is matched as a case-sensitive substring of houseName; an
                // empty keyword keeps every house.
                String keyword = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    mHouseList.addAll(mRectifyBean.houseList.get(position).houseList);
                } else {
                    for (CheckHouseRectifyBean.BuildingBean.HouseListBean houseBean : mRectifyBean.houseList.get(position).houseList) {
                        if (houseBean.houseName.contains(keyword)) {
                            mHouseList.add(houseBean);
                        }
                    }
                }
            }
        }

        mBuildingAdapter.notifyDataSetChanged();
        mHouseAdapter.notifyDataSetChanged();
    }

    /**
     * Screen-size helpers used to size and place the project popup.
     */
    private int getWindowWidth() {
        WindowManager wm = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    private int getWindowHeight() {
        WindowManager wm = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void selectChildBatch() {
        if (mRectifyList.isEmpty()) {
            ToastUtil.show("项目列表为空");
            return;
        }

        // The arrow points up while the popup is open and is turned back down in onDismiss.
        titleView.setTitleDrawableRight(R.drawable.equip_top_up);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_check_house_child_batch, null);
        ListView listView = view.findViewById(R.id.list_view);
        listView.setAdapter(new SimpleListAdapter<CheckHouseRectifyBean>(mContext, mRectifyList, R.layout.adapter_batch_list) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, CheckHouseRectifyBean dataBean, int position) {
                // The current project is drawn in blue; mRectifyBean is non-null here because the
                // title click checks it first.
                holder.setText(R.id.tv_batch_name, dataBean.houseName).
                        setTextColor(UIUtil.getColor(mRectifyBean.projectId == dataBean.projectId ? R.color.Hd_blue : R.color.gray_3));
            }
        });

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Picking the project already shown just closes the popup and keeps the building
            // index.
            if (mRectifyBean != null && mRectifyBean.projectId == mRectifyList.get(position).projectId) {
                mPopWindow.dissmiss();
                return;
            }

            mRectifyBean = mRectifyList.get(position);
            mPopWindow.dissmiss();
            // A newly chosen project starts at its first building.
            mCurrBuildingPosition = 0;
            notifyBuilding(mCurrBuildingPosition);
        });

        // The popup is three fifths of the screen wide and half as tall, and it is shifted right
        // by one fifth; at 1080 px wide that gives 648 px wide with a 216 px offset.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(view).
                enableBackgroundDark(true).size(getWindowWidth() / 5 * 3, getWindowHeight() / 2).setBgDarkAlpha(0.88f)
                .create();
        mPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the popup reference and restores full window opacity after the darkened
                // background.
                mPopWindow = null;
                Window window = getWindow();
                WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
                windowLayoutParams.alpha = 1.0f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(windowLayoutParams);
                titleView.setTitleDrawableRight(R.drawable.equip_top_down);
            }
        });
        mPopWindow.showAsDropDown(titleView, getWindowWidth() / 5, 0);
    }
}
