/*
 * Lets the user pick one functional region from a tree by walking down through non-leaf nodes one
 * level at a time. mRegionStack holds the path taken: its top entry's ID is the parent for each
 * load, tapping a non-leaf pushes, back pops, and an empty stack means the root (parent 0). The
 * presenter loads each level, and onLoadFunRegionSuccess swaps it into the list. Tapping a leaf
 * returns it under EXTRA_RESULT.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.adapter.recycler.decoration.DefaultItemDecoration;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.FunRegionBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

public class SelectFunRegionActivity extends BaseActivity implements SelectFunRegionContract.View{

    /**
     * Key of the Serializable FunRegionBean returned with RESULT_OK.
     */
    public static final String EXTRA_RESULT = "extra_result";

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    private SimpleRecyclerAdapter<FunRegionBean> mAdapter;
    private List<FunRegionBean> mRegionList;
    /**
     * Path of the non-leaf nodes the user has opened, root first.
     */
    private List<FunRegionBean> mRegionStack = new ArrayList<>();
    /**
     * Set through the InjectPresenter annotation; this class never assigns it.
     */
    @InjectPresenter
    private SelectFunRegionPresenter mPresenter;

    @Override
    protected void initView() {
        titleView.setTitle("功能分区");
        initXRecyclerView(recyclerView, 1, 1);
        setAdapter();
    }

    private void setAdapter() {
        mRegionList = new ArrayList<>();
        // Pull-to-refresh reloads the current level. Load-more is left empty, so each level is
        // loaded as one page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFunRegion();
            }
            @Override
            public void onLoadMore() {
            }
        });
        final Drawable drawable = getResources().getDrawable(R.drawable.wo_icon_arrow_right);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size once here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext, 1, getResources().getColor(R.color.color_common_bg), DensityUtil.dp2px(mContext, 1f)));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<FunRegionBean>(mContext, mRegionList, R.layout.adapter_select_fun_region) {
            @Override
            protected void convert(ViewHolder holder, FunRegionBean bean, int position) {
                TextView tvItem = (TextView) holder.getView(R.id.tv_item);
                ImageView ivChecked = (ImageView) holder.getView(R.id.iv_checked);
                tvItem.setText(bean.FunctionName);
                // Non-leaf rows (IsLeaf 0) show the arrow and hide the check icon; leaf rows do
                // the reverse.
                tvItem.setCompoundDrawables(null, null, bean.IsLeaf == 0 ? drawable : null, null);
                ivChecked.setVisibility(bean.IsLeaf == 0 ? View.GONE : View.VISIBLE);
                ivChecked.setImageResource(R.drawable.icon_cb_normal);
                holder.getConvertView().setOnClickListener(clickedView -> {
                    if (bean.IsLeaf == 0) {
                        // Go one level deeper: the tapped node becomes the parent of the next
                        // load.
                        mRegionStack.add(bean);
                        loadFunRegion();
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(EXTRA_RESULT, bean);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        // The result is set before detachLastActivity is called, so the caller
                        // receives it.
                        AppManager.getInstance().detachLastActivity();
                    }
                });
            }
        });
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无数据");
    }

    private void loadFunRegion() {
        showLoading();
        // Example: a stack of regions with IDs 5 then 9 loads the children of 9; an empty stack
        // loads parent 0.
        mPresenter.loadFunRegion(mRegionStack.isEmpty() ? 0L : mRegionStack.get(mRegionStack.size() - 1).ID);
    }

    @Override
    protected void initData() {
        loadFunRegion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_fun_region;
    }

    @Override
    public void onLoadFunRegionSuccess(List<FunRegionBean> funRegionList) {
        // The list is replaced in place because the adapter holds this same list. refreshComplete
        // ends any pull-to-refresh animation that is running.
        mRegionList.clear();
        mRegionList.addAll(funRegionList);
        recyclerView.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first walks up the tree: with a stack of [5, 9] it pops 9 and reloads the children
        // of 5. Back leaves the screen only at the root.
        if (mRegionStack.isEmpty()) {
            super.onBackPressed();
        } else {
            mRegionStack.remove(mRegionStack.size() - 1);
            loadFunRegion();
        }
    }
}
