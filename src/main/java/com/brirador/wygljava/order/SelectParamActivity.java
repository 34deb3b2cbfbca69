/*
 * Shows a selectable list of parameters fetched for one parameter code and returns the one the
 * user taps. A caller starts it through gotoSelectParam with a title and code. initView checks the
 * code, initData and pull-to-refresh both load through the presenter, and onLoadParamSuccess
 * replaces the shared list in place. A tap sets RESULT_OK with the chosen PublicParamBean under
 * EXTRA_RESULT, then detaches the activity through AppManager.
 */
package com.brirador.wygljava.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.order.bean.PublicParamBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectParamActivity extends BaseActivity implements SelectParamContract.View {
    /**
     * The title is shown in the title view, the parameter code is sent to the presenter, and the
     * result key carries the chosen bean back to the caller.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_PARAM = "extra_param";
    public static final String EXTRA_RESULT = "extra_result";

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    private String mParam;

    private List<PublicParamBean> mParamList;

    private SimpleRecyclerAdapter<PublicParamBean> mAdapter;

    @InjectPresenter
    private SelectParamPresenter mPresenter;

    /**
     * A null activity returns silently. The caller gets the choice in onActivityResult under its
     * own requestCode.
     */
    public static final void gotoSelectParam(Activity activity, int requestCode, String title, String param) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, SelectParamActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mParam = getIntent().getStringExtra(EXTRA_PARAM);
        // A missing or empty code shows a toast and finishes before any view setup.
        if (TextUtils.isEmpty(mParam)) {
            ToastUtil.show("无效的请求参数");
            finish();
            return;
        }
        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        initAdapter();
    }

    private void initAdapter() {
        // This one list object is shared with the adapter, so later loads must change its contents
        // rather than replace it.
        mParamList = new ArrayList<>();

        initXRecyclerView(recyclerView, 1, 1);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadParam();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PublicParamBean>(mContext, mParamList, R.layout.adapter_select_param) {
            @Override
            protected void convert(ViewHolder viewHolder, PublicParamBean item, int position) {
                viewHolder.setText(R.id.tv_param, item.ParamValueName);
            }
        });

        // The empty layout text "暂无数据" is shown while the list has no entries.
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无数据");
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The click position runs one ahead of the list index; tapping the first entry
                // reports 1 and reads index 0. The cast needs PublicParamBean to implement
                // Serializable, or a ClassCastException is thrown.
                bundle.putSerializable(EXTRA_RESULT, (Serializable) mParamList.get(position - 1));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // The result is set before this call, so it is already in place when the screen is
                // detached.
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    @Override
    protected void initData() {
        loadParam();
    }

    private void loadParam() {
        // The presenter closes this indicator on both success and failure.
        showLoading();
        mPresenter.loadParam(mParam);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_param;
    }

    @Override
    public void onLoadParamSuccess(List<PublicParamBean> data) {
        // The list is cleared and refilled so the adapter, which holds the same list, shows
        // exactly the new data.
        mParamList.clear();
        mParamList.addAll(data);
        mAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void showErrorMsg(String code, String msg) {
        super.showErrorMsg(code, msg);
        // Also ends the pull-to-refresh animation on errors, so a failed reload does not leave it
        // spinning.
        recyclerView.refreshComplete();
    }
}
