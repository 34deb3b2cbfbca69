/*
 * Lets the user drill down from buildings to rooms and returns the room that was picked. Starting
 * from the project ID in the intent, it loads the building list, selects the first building and
 * loads its rooms into a four-column grid. Tapping a room loads that node's children in turn. The
 * full room list is kept in mBackUpList and filtered by the search box into mRoomList. A
 * breadcrumb shows the precinct name, current building and tapped rooms. When the presenter
 * reports a leaf node, the last tapped room is returned as EXTRA_RESULT and the screen closes.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.order.bean.WORoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：派单选择客户
 */
public class WOSelectRoomActivity extends BaseActivity implements WOSelectRoomContract.View {

    public static final String EXTRA_PROJECT_ID = "extra_project_id";
    public static final String EXTRA_RESULT = "extra_result";

    /**
     * Passed to the presenter and handed back unchanged in onLoadRoomListSuccess, which uses it to
     * decide whether the data fills the building column or the room grid.
     */
    private static final int TYPE_BUILDING = 1;
    private static final int TYPE_ROOM = 2;
    @InjectPresenter
    private WOSelectRoomPresenter mPresenter;

    RecyclerView recyclerViewBuilding;

    RecyclerView recyclerViewRoom;

    EditText etSearch;

    TextView tvPath;

    /**
     * Rooms tapped under the current building, in order. It is cleared when another building is
     * chosen, and its last entry is the result on a leaf node.
     */
    private List<WORoomBean> mPathList = new ArrayList<>();

    private long mProjectId;
    /**
     * ID of the node whose children load next: first the project, then the chosen building, then
     * each tapped room.
     */
    private long mHouseId;
    private List<WORoomBean> mBuildingList;
    private List<WORoomBean> mRoomList;
    private SimpleRecyclerAdapter<WORoomBean> mBuildingAdapter;
    private SimpleRecyclerAdapter<WORoomBean> mRoomAdapter;
    /**
     * Unfiltered rooms from the last room load; filterRoom rebuilds mRoomList from it.
     */
    private List<WORoomBean> mBackUpList = new ArrayList<>();
    /**
     * Compared by reference in the building adapter to highlight the selected building and to
     * ignore repeat taps on it.
     */
    private WORoomBean mCurrBuilding;

    @Override
    protected void initView() {
        mProjectId = getIntent().getLongExtra(EXTRA_PROJECT_ID, mProjectId);
        mHouseId = mProjectId;

        initBuilding();
        initRoom();
        notifyPath();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters the grid locally without a new request.
                filterRoom();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initBuilding() {
        mBuildingList = new ArrayList<>();

        recyclerViewBuilding.setLayoutManager(new LinearLayoutManager(mContext));
        mBuildingAdapter = new SimpleRecyclerAdapter<WORoomBean>(mContext, mBuildingList, R.layout.adapter_check_house_building) {

            @Override
            protected void convert(ViewHolder holder, WORoomBean item, int position) {
                XTextView tvbuildingName = holder.getView(R.id.tv_building_name);
                tvbuildingName.setText(item.ResName);
                tvbuildingName.setOnClickListener(v -> {
                    if (mCurrBuilding == item) { // 再点不管
                        return;
                    }

                    // Switching building loads that building's rooms, redraws the column to move
                    // the highlight, and resets the room path and the search text.
                    mHouseId = item.ID;
                    loadRoom(2);
                    mCurrBuilding = item;
                    notifyDataSetChanged(); // 点击重新加载房间

                    mPathList.clear();
                    etSearch.setText("");
                });

                tvbuildingName.setBackgroundColor(getResources().getColor(mCurrBuilding == item ? R.color.theme_color : R.color.color_white));
                tvbuildingName.setTextColor(getResources().getColor(mCurrBuilding == item ? R.color.color_white : R.color.color_gray_36));
            }
        };
        recyclerViewBuilding.setAdapter(mBuildingAdapter);
        mBuildingAdapter.setEmptyText("暂无楼栋信息");
        mBuildingAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
    }

    private void initRoom() {
        mRoomList = new ArrayList<>();

        recyclerViewRoom.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRoomAdapter = new SimpleRecyclerAdapter<WORoomBean>(mContext, mRoomList, R.layout.adapter_check_house_building) {

            @Override
            protected void convert(ViewHolder holder, WORoomBean item, int position) {
                holder.setText(R.id.tv_building_name, item.ResName)
                        .setOnClickListener(v -> {
                            // A tapped room becomes the next node to load. If it has no children,
                            // the presenter reports a leaf node and this item, by then last in
                            // mPathList, is returned.
                            mHouseId = item.ID;

                            loadRoom(2);
                            mPathList.add(item);
                            // Clearing the search text triggers filterRoom through the text
                            // watcher.
                            etSearch.setText("");
                        });
            }
        };
        recyclerViewRoom.setAdapter(mRoomAdapter);
        mRoomAdapter.setEmptyText("暂无房间信息");
        mRoomAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
    }

    private void filterRoom() {
        String keyword = etSearch.getText().toString().trim();
        mRoomList.clear();

        // An empty keyword shows every room. Otherwise matching is a case-sensitive substring test
        // on ResName, so "3" keeps both "301" and "1203".
        if (TextUtils.isEmpty(keyword)) {
            mRoomList.addAll(mBackUpList);
        } else {
            for (WORoomBean roomBean : mBackUpList) {
                if (roomBean.ResName.contains(keyword)) {
                    mRoomList.add(roomBean);
                }
            }
        }

        mRoomAdapter.notifyDataSetChanged();
    }

    private void notifyPath() {
        // Each part is followed by "->" and the last two characters are cut off. For example,
        // precinct P with building B and room 101 gives "P->B->101".
        StringBuffer sb = new StringBuffer();
        sb.append(LocalStoreSingleton.getInstance().getPrecinctName());
        sb.append("->");

        if (mCurrBuilding != null) {
            sb.append(mCurrBuilding.ResName);
            sb.append("->");
        }

        for (WORoomBean bean : mPathList) {
            sb.append(bean.ResName);
            sb.append("->");
        }

        sb.delete(sb.length() - 2, sb.length());
        tvPath.setText(sb.toString());
    }

    @Override
    protected void initData() {
        loadRoom(TYPE_BUILDING);
    }

    private void loadRoom(int type) {
        showLoading();
        mPresenter.loadRoomList(mHouseId, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_select_room;
    }

    @Override
    public void onLoadRoomListSuccess(List<WORoomBean> data, int type) {
        switch (type) {
            case TYPE_BUILDING:
                // With no buildings the screen cannot continue, so confirming the dialog closes
                // it.
                if (data == null || data.isEmpty()) {
                    DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "没有查询到相关数据, 点击确定关闭当前页面", "", "确定", (dialog, cancel) -> {
                        dialog.dismiss();
                        AppManager.getInstance().detachLastActivity();
                    });
                    return;
                }

                mBuildingList.clear();
                mBuildingList.addAll(data);
                mBuildingAdapter.notifyDataSetChanged();

                // The first building is selected by default and its rooms load straight away.
                mCurrBuilding = data.get(0);
                mHouseId = mCurrBuilding.ID;

                loadRoom(TYPE_ROOM); // 加载首栋楼栋下的房间
                break;
            case TYPE_ROOM:
                mBackUpList.clear();
                mBackUpList.addAll(data);
                filterRoom();
                break;
        }

        // Runs after either type so the path reflects building and room changes; the
        // empty-building case returns before reaching it.
        notifyPath();
    }

    @Override
    public void onLeafNode() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The last room added to mPathList is the one returned to the caller.
        bundle.putSerializable(EXTRA_RESULT, mPathList.get(mPathList.size() - 1));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }
}
