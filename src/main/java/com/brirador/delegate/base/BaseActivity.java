/*
 * Base screen for the app's MVP activities. At creation it works around the Android 8.0 rule that
 * only fullscreen activities may request an orientation, hides any action bar and tints the status
 * bar. It binds ButterKnife views and unbinds them on destroy, and it forwards permission results
 * to PermissionHelper. It implements BaseView by showing errors as toasts and by keeping one
 * loading dialog in mLoadingDialog, which showLoading, updateLoadingProgress and closeLoading
 * share, so a repeated showLoading only changes the message. Paging fields and XRecyclerView
 * helpers serve list screens.
 */
package com.brirador.delegate.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.MvpActivity;
import com.brirador.core.permission.PermissionHelper;
import com.brirador.core.utils.DensityUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.utils.StatusBarHelper;
import com.brirador.delegate.utils.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends MvpActivity implements BaseView {
    /**
     * The single loading dialog; null before the first showLoading and again after closeLoading.
     */
    private AlertDialog mLoadingDialog;
    private Unbinder mUnBinder;
    /**
     * View tag key under which callers store a Boolean no-more flag that refreshComplete applies
     * to the list.
     */
    protected final static int IS_NO_MORE = -101;
    /**
     * Paging state for subclasses: a page size of 10, one page counter starting at 1 and another
     * starting at 0.
     */
    protected int mPageSize = 10;
    protected int mPageNum = 1;
    protected int mPageNumV8 = 0;

    //检查当前Activity的窗口是否透明或浮动
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Reads the hidden com.android.internal.R.styleable.Window attribute array by
            // reflection so this activity's theme window attributes can be resolved.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            // ActivityInfo.isTranslucentOrFloating is hidden and static, so it is looked up by
            // reflection and invoked with a null receiver.
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            // Any reflection failure is printed and false is returned, so the activity is treated
            // as opaque and orientation requests pass through normally.
            e.printStackTrace();
        }
        return result;
    }

    //通过反射把mActivityInfo的屏幕方向改为UNSPECIFIED
    private boolean fixOrientation() {
        try {
            // Sets the private mActivityInfo's orientation to UNSPECIFIED so the framework check
            // in Activity.onCreate sees no fixed orientation; returns true on success and false on
            // any reflection failure, which onCreate ignores.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //在8.0上，透明或浮动的Activity不做强制横竖屏
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Matches API 26 exactly, not 8.1; for a translucent or floating activity the request is
        // silently dropped instead of reaching the framework, which would throw.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    //对于Android8.0阻止系统android.os.RuntimeException: Only fullscreen activities can request orientation异常
    //原理是，在onCreate中，调用到setRequestedOrientation之前，修复屏幕方向为UNSPECIFIED,来跳过Framework的检查
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在8.0上透明或浮动的Activity，把屏幕方向改成 UNSPECIFIED
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Must run before super.onCreate, because the throwing check happens inside
            // Activity.onCreate.
            fixOrientation();
        }
        super.onCreate(savedInstanceState);

        // Both the AppCompat bar and the platform bar are checked, since either getter may return
        // null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Applies the theme color with dark mode after super.onCreate; subclasses can call
        // setStatusBarColor again to override it.
        setStatusBarColor(true, getResources().getColor(R.color.theme_color));
    }

    protected void setStatusBarColor(boolean isDarkMode, int color) {
        // The third argument is StatusBarUtil's status bar alpha; 0 shows the color without a
        // darkening overlay.
        StatusBarUtil.setColor(this, color, 0);
        if (isDarkMode) {
            StatusBarHelper.setStatusBarDarkMode(this);
        } else {
            StatusBarHelper.setStatusBarLightMode(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionHelper after the platform handling, so requests made through it
        // receive their callbacks.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void butterKnifeBind() {
        // The Unbinder is kept so onDestroy can release the bound views.
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showErrorMsg(String tag, String msg) {
        // The tag is ignored; the toast is the same as for the one-argument form.
        ToastUtil.show(msg);
    }

    protected void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void updateLoadingProgress(long max, long progresss, int totalCount, int curCount) {
        // If no dialog is visible, one is opened first so the progress text has a view to go into.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            showLoading("上传附件...");
        }
        StringBuffer sb = new StringBuffer();
        // The percentage is progresss / max × 100 with no decimals; for example, max 2048,
        // progresss 512, curCount 1 and totalCount 3 give "上传附件 25%, 1/3".
        sb.append("上传附件")
                .append(" ")
                .append(String.format("%.0f", ((float) progresss / max) * 100))
                .append("%, ").append(curCount).append("/").append(totalCount);

        // Writes into tv_dialog_message, the same view that showLoading updates.
        TextView tvText = (TextView) mLoadingDialog.getView(R.id.tv_dialog_message);
        tvText.setText(sb.toString());
    }

    @Override
    public void showLoading(String msg) {
        // Reuses a visible dialog by replacing only its text, so dialogs are never stacked.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            TextView tvText = (TextView) mLoadingDialog.getView(R.id.tv_dialog_message);
            tvText.setText(msg);
        } else {
            mLoadingDialog = DialogManager.getInstance().showLoading(mContext, msg);
        }
    }

    @Override
    public void closeLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading builds a fresh
        // dialog.
        mLoadingDialog = null;
    }

    @Override
    public void onHttpFinish() {

    }

    protected void refreshComplete(XRecyclerView xRecyclerView) {
        if (xRecyclerView != null) {
            // Ends both the refresh and the load-more state, because the caller may not know which
            // gesture started the request.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
            // An absent tag leaves the no-more state unchanged; a present flag sets it.
            Boolean isNoMore = (Boolean) xRecyclerView.getTag(IS_NO_MORE);
            if (isNoMore != null) {
                xRecyclerView.setNoMore(isNoMore);
            }
        }
    }

    protected void initXRecyclerView(XRecyclerView view, int spanCount, int loadType) {
        view.setRefreshProgressStyle(25);//设置刷新样式
        view.setLoadingMoreProgressStyle(25);//设置加载更多样式

        view.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        view.getDefaultFootView().setLoadingHint("加载中...");//设置数据加载文字
        view.getDefaultFootView().setNoMoreHint("已加载全部数据");//设置无更多文字
        view.getDefaultFootView().setMinimumHeight(DensityUtil.dp2px(mContext, 25f));

        // A grid manager is used for every list; a spanCount of 1 gives a single column.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(mContext, spanCount);
        view.setLayoutManager(mLayoutManager);

        // loadType 1 enables pull refresh only, 2 enables refresh and load more, and any other
        // value disables both.
        switch (loadType) {
            case 1:
                view.setPullRefreshEnabled(true);
                view.setLoadingMoreEnabled(false);
                break;
            case 2:
                view.setPullRefreshEnabled(true);
                view.setLoadingMoreEnabled(true);
                break;
            default:
                view.setPullRefreshEnabled(false);
                view.setLoadingMoreEnabled(false);
                break;
        }
    }
}
