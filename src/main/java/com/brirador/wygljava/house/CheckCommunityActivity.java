/*
 * Lets the user pick a community, and optionally one of its phases, for a house-check stage, then
 * stores the choice and opens the progress screen. initView reads the stage and random-check flag
 * from the intent, wires pull-to-refresh and the search box, and builds a two-level list adapter.
 * initData asks the presenter for the communities, and notifyData receives them. mCacheList holds
 * the full result, while mCommunityList is the filtered list the adapter shows; filterKeyword
 * rebuilds it on each keystroke and each load. Tapping a community without phases, or tapping a
 * phase row, ends in parseItemCheck.
 */
package com.brirador.wygljava.house;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.CommunityBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查房的时候,选择小区和期号 界面
 */
public class CheckCommunityActivity extends BaseActivity implements CheckCommunityContract.View {


    @InjectPresenter
    private CheckCommunityPresenter mPresenter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.list_view)
    PullToRefreshListView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.title_view)
    CommonTitleView titleView;


    private SimpleListAdapter<CommunityBean> mAdapter;
    /**
     * Backs the adapter directly. It is cleared and refilled in place and never reassigned, so the
     * adapter always sees the same list object.
     */
    private List<CommunityBean> mCommunityList = new ArrayList<>();
    /**
     * Full unfiltered result of the last load; the filter always reads from here.
     */
    private List<CommunityBean> mCacheList = new ArrayList<>();
    private CheckStage mCheckStage;
    /**
     * Sent to the server as type 1 when true and 2 when false, and passed on to the next screen.
     */
    private boolean isRandomCheck;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The stage extra is required. Its name becomes the title, and its stage code keys both
        // the stored selection and the request.
        mCheckStage = (CheckStage) intent.getSerializableExtra("extra_check_stage");
        titleView.setTitle(mCheckStage.getName());
        isRandomCheck = intent.getBooleanExtra("extra_is_random_check", false);
        initListView();
        initAdapter();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterKeyword(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initListView() {
        listView.setEmptyView(tvEmpty);
        listView.setShowIndicator(false);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull re-runs the same load as the first open; notifyData stops the refresh
                // animation.
                initData();
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on projectName, and an empty query restores
     * every cached item. For example, the query "Park" keeps "Green Park" but drops "green park".
     */
    private void filterKeyword(CharSequence s){
        mCommunityList.clear();
        if(TextUtils.isEmpty(s)){
            mCommunityList.addAll(mCacheList);
        }else {
            for (CommunityBean bean : mCacheList) {
                if (bean.projectName.contains(s)) {
                    mCommunityList.add(bean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        listView.setAdapter(mAdapter = new SimpleListAdapter<CommunityBean>(mContext, mCommunityList, R.layout.adapter_check_house_community_wrapper) {
            @Override
            public void convert(ViewHolder holder, final CommunityBean data, final int position) {
                // Expanded rows use the theme colour with white text, and collapsed rows use grey
                // with black text. A header tap selects the community at once when it has no
                // phases; otherwise it toggles the expanded flag and redraws.
                TextView view = holder.setText(R.id.tv_name, data.projectName)
                        .setBackgroundColor(UIUtil.getColor(data.isExpend ? R.color.theme_color : R.color.color_gray_E3))
                        .setTextColor(UIUtil.getColor(data.isExpend ? R.color.white : R.color.black))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.projectPhaseList == null || data.projectPhaseList.isEmpty()) {
                                    parseItemCheck(data, null);
                                } else {
                                    // The flag lives on the bean itself. Refiltering reuses the
                                    // same bean objects from mCacheList, so the expansion state
                                    // survives filtering until the next load replaces the beans.
                                    mCommunityList.get(position).isExpend = !data.isExpend;
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }).getView();
                // setCompoundDrawables draws nothing without bounds, so each arrow gets its
                // intrinsic size first. The arrow points down while collapsed and up while
                // expanded.
                Drawable up = UIUtil.getDrawable(R.drawable.arrow_top);
                up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
                Drawable down = UIUtil.getDrawable(R.drawable.arrow_down);
                down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
                view.setCompoundDrawables(null, null, !data.isExpend ? down : up, null);
                ListView listView = (ListView) holder.getView(R.id.list_view);
                listView.setVisibility(!data.isExpend ? View.GONE : View.VISIBLE);
                if (data.projectPhaseList != null && !data.projectPhaseList.isEmpty()) {
                    // A new adapter for the nested phase list is built on every bind of a row that
                    // has phases.
                    listView.setAdapter(new SimpleListAdapter<CommunityBean.ProjectPhaseListBean>(mContext, data.projectPhaseList, R.layout.adapter_check_house_community_wrapper_item) {
                        @Override
                        public void convert(ViewHolder holder, final CommunityBean.ProjectPhaseListBean itemData, int position) {
                            String phaseName = itemData.phaseName;
                            XTextView view = holder.setText(R.id.tv_name, phaseName)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            parseItemCheck(data, itemData);
                                        }
                                    }).getView();
                            // Only the first phase row gets a top line, of size 3; later rows pass
                            // 0.
                            view.setLineTopSize(position == 0 ? 3 : 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the community id and name under the stage code. Phase id and name are written only
     * when a phase was chosen; a phaseless community writes no phase values here.
     */
    private void parseItemCheck(CommunityBean data, CommunityBean.ProjectPhaseListBean itemData) {
        LocalManager.getInstance().storeCommunityId(mCheckStage.getStage(), data.projectId);
        LocalManager.getInstance().storeCommunityName(mCheckStage.getStage(), data.projectName);
        if (itemData != null) {
            LocalManager.getInstance().storeCommunityPhaseId(mCheckStage.getStage(), itemData.phaseId);
            LocalManager.getInstance().storeCommunityPhaseName(mCheckStage.getStage(), itemData.phaseName);
        }

        ToastUtil.show("选择小区成功");
        Intent intent = new Intent(mContext, CheckHouseProgressActivity.class);
        if(mCheckStage != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_check_stage", mCheckStage);
            intent.putExtras(bundle);
        }
        intent.putExtra("extra_is_random_check", isRandomCheck);
        startActivity(intent);

        AppManager.getInstance().detachLastActivity();
    }

    @Override
    protected void initData() {
        showLoading("加载数据中...");
        // Random checks request type 1 and ordinary checks type 2, matching the contract's
        // orderOrRandom.
        mPresenter.loadTotalCommunity(String.valueOf(mCheckStage.getStage()), isRandomCheck ? 1 : 2);
    }

    @Override
    public void notifyData(List<CommunityBean> list) {
        closeLoading();
        // Only a pull-triggered load has a refresh animation to stop; the first load shows just
        // the loading dialog.
        if (listView.isRefreshing())
            listView.onRefreshComplete();

        mCacheList.clear();
        mCacheList.addAll(list);

        // Reapplies the current search text so a reload keeps the user's filter. The text is
        // trimmed here, whereas typing filters on the raw text, so surrounding spaces matter only
        // while typing.
        filterKeyword(etSearch.getText().toString().trim());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_community;
    }
}
