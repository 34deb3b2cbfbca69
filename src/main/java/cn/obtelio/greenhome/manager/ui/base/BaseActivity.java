package cn.obtelio.greenhome.manager.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.util.ActivityStackManager;
import cn.obtelio.greenhome.manager.util.ProgressUtil;
import cn.obtelio.greenhome.manager.util.ToastUtil;
import cn.obtelio.greenhomelib.BaseApplication;
import cn.obtelio.greenhomelib.service.GHService;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: sets the layout (getLayoutResId) and, inside its layout_content, the
 * screen's own content (getContentResId, 0 for none), binds the views (ButterKnife) and hands the
 * screen the bound GHService, and registers a screen that has @Subscribe methods with EventBus while
 * it exists. beforeInit runs before the layout is set, afterInit after.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This is the simple name of the runtime subclass, not of BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    /** The bound service; null until BaseApplication has bound it. */
    protected GHService mService;

    private Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract int getContentResId();

    public abstract void beforeInit(Bundle savedInstanceState);

    public abstract void afterInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // The service is read once, here; if it is bound later, it does not reach this screen, and
        // mService stays null.
        mService = ((BaseApplication) getApplication()).getService();
        // This runs before the layout is set, so views and bound fields are still null inside
        // beforeInit.
        beforeInit(savedInstanceState);
        setContentView(getLayoutResId());
        // With 0, nothing is inflated; otherwise the layout must hold layout_content to receive
        // the content.
        if (getContentResId() != 0) {
            ViewGroup content = findViewById(R.id.layout_content);
            LayoutInflater.from(this).inflate(getContentResId(), content, true);
        }
        // Binding comes after both layouts are in place, so views from either can be bound.
        unbinder = ButterKnife.bind(this);
        // getMethods sees public methods only, so a screen whose @Subscribe methods are not public
        // is not registered.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        // Subscribers are already registered when afterInit runs.
        afterInit(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Registration was conditional, so the screen is unregistered only when it was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // This runs on every destroy, whether or not a loading dialog was shown.
        dismissLoadingDialog();
        // The unbinder is nulled so a second destroy cannot unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String text) {
        ToastUtil.showToast(this, text);
    }

    public void showToast(@StringRes int textRes) {
        ToastUtil.showToast(this, textRes);
    }

    public void showLoadingDialog() {
        ProgressUtil.showProgress(this);
    }

    public void dismissLoadingDialog() {
        ProgressUtil.dismissProgress();
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /** Dark status bar icons, for screens with a light top. */
    public void setStatusBarLightFont() {
        View decor = getWindow().getDecorView();
        // The OR keeps the flags already set and adds only the light-status-bar one.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
