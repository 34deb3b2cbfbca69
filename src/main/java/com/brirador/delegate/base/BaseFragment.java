/*
 * In onCreateView, inflates the layout, injects the presenter fields once, binds the ButterKnife
 * views, then calls initView and initData. View bindings are released in onDestroyView and
 * presenters are detached in onDestroy. The fragment also forwards permission results to
 * PermissionHelper and manages one loading dialog shared by showLoading, updateLoadingProgress and
 * closeLoading.
 */
package com.brirador.delegate.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirador.core.mvp.IMvpView;
import com.brirador.core.mvp.proxy.MvpActivityProxyImpl;
import com.brirador.core.permission.PermissionHelper;
import com.brirador.delegate.R;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.utils.ToastUtil;

/**
 * The fragment twin of BaseActivity: layout, views bound, presenters injected, then initView and
 * initData. A layout id of 0 makes a fragment without a view. The host hands data to the page
 * through notifyData.
 */
public abstract class BaseFragment<T> extends Fragment implements IMvpView, BaseView {
    protected final static int IS_NO_MORE = -101;
    protected Context mContext;
    protected int mPageSize = 10;
    protected int mPageNum = 1;
    protected int mPageNumV8 = 0;
    private AlertDialog mLoadingDialog;
    private Unbinder mUnBinder;
    private MvpActivityProxyImpl mMvpProxy;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With layout 0 nothing is inflated and ButterKnife is skipped, but initView and initData
        // still run.
        View view = getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
        // The proxy outlives a recreated view, for example on returning from the back stack, so
        // presenters are created once per fragment and kept until onDestroy.
        if (mMvpProxy == null) {
            mMvpProxy = new MvpActivityProxyImpl();
            mMvpProxy.bindPresenter(this);
        }
        if (view != null) {
            mUnBinder = ButterKnife.bind(this, view);
        }
        // Runs after the presenters are attached, so initView and initData may call them right
        // away.
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view goes away while the fragment itself lives on.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMvpProxy != null) {
            mMvpProxy.unbindPresenter();
            mMvpProxy = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that a PermissionHelper request made from this fragment gets its answer.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Data for the page from its host. */
    public void notifyData(T data) {
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showErrorMsg(String tag, String msg) {
        ToastUtil.show(msg);
    }

    protected void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void showLoading(String msg) {
        // A dialog that is already showing only gets its message changed, so repeated calls do not
        // stack dialogs.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            TextView tvText = mLoadingDialog.getView(R.id.tv_dialog_message);
            tvText.setText(msg);
        } else {
            mLoadingDialog = DialogManager.getInstance().showLoading(mContext, msg);
        }
    }

    @Override
    public void updateLoadingProgress(long max, long progress, int totalCount, int curCount) {
        // The first progress report opens the dialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            showLoading("上传附件...");
        }
        TextView tvText = mLoadingDialog.getView(R.id.tv_dialog_message);
        // The percentage is progress over max: 512 of 2048 bytes for file 1 of 3 shows "上传附件 25%,
        // 1/3".
        tvText.setText("上传附件 " + String.format("%.0f", ((float) progress / max) * 100) + "%, " + curCount + "/" + totalCount);
    }

    @Override
    public void closeLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading builds a new
        // dialog.
        mLoadingDialog = null;
    }

    @Override
    public void onHttpFinish() {
    }
}
