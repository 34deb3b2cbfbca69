/*
 * Lets the user pick rooms for rectification from a list loaded for the current check stage,
 * filters that list locally by a search keyword, and returns the chosen rooms to the caller.
 * mTotalList keeps the full loaded list, mRoomList the filtered entries shown by the adapter, and
 * mSelectRoomList the choices. Choices survive filtering because they are matched by houseId, not
 * by position. The summed problem counts of the selected rooms are capped by a maximum that the
 * load supplies.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.adapter.recycler.decoration.DefaultItemDecoration;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.SearchRoomBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckStage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：选择整改房间
 */
public class CheckHouseSelectRectifyRoomActivity extends BaseActivity implements CheckHouseSelectRectifyRoomContract.View {

    /**
     * Key for an incoming serializable collection of rooms to pre-select.
     */
    public static final String EXTRA_ROOM_LIST = "extra_room_list";
    /**
     * Key under which the selected rooms are returned to the caller.
     */
    public static final String EXTRA_RESULT = "extra_result";
    private CommonTitleView titleView;
    private EditText etSearch;
    private XRecyclerView recyclerView;
    @InjectPresenter
    private CheckHouseSelectRectifyRoomPresenter mPresenter;
    /**
     * Every room from the last load, before keyword filtering.
     */
    private List<SearchRoomBean> mTotalList;
    /**
     * The list instance given to the adapter. It is refilled in place, never replaced, so the
     * adapter keeps reading the same object.
     */
    private List<SearchRoomBean> mRoomList;
    private SimpleRecyclerAdapter<SearchRoomBean> mAdapter;

    private List<SearchRoomBean> mSelectRoomList = new ArrayList<>();
    private CheckStage mCheckStage;
    /**
     * Upper bound on the summed resultCount of the selected rooms. It is 50 until the first load
     * replaces it with the loaded value.
     */
    private int mMaxCount = 50;

    @Override
    protected void initView() {

        titleView = (CommonTitleView) findViewById(R.id.title_view);
        etSearch = (EditText) findViewById(R.id.et_search);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);

        titleView.setTitle("选择整改房间").setRightText("确定").setRightTextClickListener(view -> {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The cast holds because mSelectRoomList is an ArrayList. The caller receives it
            // together with RESULT_OK.
            bundle.putSerializable(EXTRA_RESULT, (Serializable) mSelectRoomList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            AppManager.getInstance().detachLastActivity();
        });

        etSearch.setHint("请输入楼栋或房号搜索");

        // The list is cleared before the incoming rooms are added, so it holds only those rooms.
        mSelectRoomList.clear();
        if (getIntent().hasExtra(EXTRA_ROOM_LIST)) {
            mSelectRoomList.addAll((Collection<? extends SearchRoomBean>) getIntent().getSerializableExtra(EXTRA_ROOM_LIST));
        }
        // This extra must be supplied: loadRoomList calls getStage on it, and a missing extra
        // leaves it null.
        mCheckStage = (CheckStage) getIntent().getSerializableExtra("extra_check_stage");
        initXRecyclerView(recyclerView, 1, 2);
        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext, 1,
                getResources().getColor(R.color.bg_common_color), DensityUtil.dp2px(mContext, 1), true));
        initAdapter();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each text change re-filters the list already loaded; no new request is made.
                filterAdapter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initAdapter() {

        mTotalList = new ArrayList<>();
        mRoomList = new ArrayList<>();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads the whole list. Load-more does nothing because the list
                // arrives in one piece.
                loadRoomList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<SearchRoomBean>(mContext, mRoomList,
                R.layout.adapter_check_house_select_rectify_room) {

            @Override
            protected void convert(ViewHolder holder, SearchRoomBean searchRoomBean, int pos) {

                String houseName = searchRoomBean.houseName;
                String keyword = etSearch.getText().toString().trim();
                // Wraps each occurrence of the keyword in an orange font tag for Html.fromHtml.
                // With an empty keyword, the replace inserts empty tags between characters, and
                // these add no visible text.
                String newHouseName = houseName.replace(keyword, "<font color='#FF6600'>" + keyword + "</font>");
                holder.setText(R.id.tv_house_name, Html.fromHtml(newHouseName));
                holder.setText(R.id.tv_count, Integer.valueOf(searchRoomBean.resultCount));
                holder.setImageRes(R.id.iv_checked, isContainRoom(searchRoomBean) ? R.drawable.icon_cb_checked : R.drawable.icon_cb_normal);
            }
        });
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("没有找到房间");
        mAdapter.setOnItemClickListener((parent, view, position) -> {

            // The click position is one ahead of the mRoomList index, so position 1 maps to the
            // first room.
            SearchRoomBean roomBean = mRoomList.get(position - 1);
            LogUtil.d(roomBean.toString());
            // Clicking a selected room removes the first entry with the same houseId. Clicking an
            // unselected room adds it only if the cap allows.
            if (isContainRoom(roomBean)) {
                for (int i = 0; i < mSelectRoomList.size(); i++) {
                    if (roomBean.houseId == mSelectRoomList.get(i).houseId) {
                        mSelectRoomList.remove(i);
                        break;
                    }
                }
            } else {
                int total = 0;
                for (SearchRoomBean bean : mSelectRoomList) {
                    total += bean.resultCount;
                }
                // The sum including the new room must not exceed the cap. Example: with 30
                // selected and a cap of 50, a room with 20 is accepted (total 50). A room with 25
                // is refused (total 55), and only a toast is shown.
                if (total + roomBean.resultCount > mMaxCount) {
                    ToastUtil.show("单次下载问题数量不能超过 " + mMaxCount);
                    return;
                }
                mSelectRoomList.add(roomBean);
            }
            mAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Matches by houseId, so a room from a new load or from the incoming extra counts as selected
     * when its houseId is already chosen.
     */
    private boolean isContainRoom(SearchRoomBean searchRoomBean) {

        for (SearchRoomBean bean : mSelectRoomList) {
            if (bean.houseId == searchRoomBean.houseId) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {

        loadRoomList();
    }

    private void loadRoomList() {

        showLoading();
        // An empty name is sent, and keyword filtering is done locally on whatever list comes
        // back.
        mPresenter.getHouseListByUserId(mCheckStage.getStage(), "");
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_check_house_select_rectify_room;
    }

    @Override
    public void onLoadHouseListSuccess(int maxCount, List<SearchRoomBean> list) {

        recyclerView.refreshComplete();
        // Load-more is turned off, since each load delivers the whole list.
        recyclerView.setNoMore(true);
        // The new cap applies only to later additions; rooms already selected are not checked
        // against it.
        mMaxCount = maxCount;
        mTotalList.clear();
        mTotalList.addAll(list);
        // Applies the current keyword to the fresh list.
        filterAdapter();
    }

    private void filterAdapter() {

        mRoomList.clear();
        String keyword = etSearch.getText().toString().trim();
        for (SearchRoomBean roomBean: mTotalList) {
            // Substring match on houseName; an empty keyword matches every room.
            if (roomBean.houseName.contains(keyword)) {
                mRoomList.add(roomBean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
