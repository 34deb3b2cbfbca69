/*
 * Hosts the main screen, where a bottom RadioGroup switches three fragments that share one
 * container and are shown or hidden rather than replaced. afterInit attaches the tab listener,
 * restores or creates the fragments and selects the working tab. When a service exists, it also
 * sends the user to login whenever the service reports a lost session. Each resume queries the
 * latest version, which drives UpdateDialog, and the dialog's choices return through sure() using
 * the same stored versionInfo.
 */
package cn.obtelio.greenhome.manager.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.obtelio.greenhome.manager.BuildConfig;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.base.BaseActivity;
import cn.obtelio.greenhome.manager.ui.dialog.DialogCallback;
import cn.obtelio.greenhome.manager.ui.dialog.UpdateDialog;
import cn.obtelio.greenhome.manager.util.ActivityUtil;
import cn.obtelio.greenhome.manager.util.ConstantsCode;
import cn.obtelio.greenhomelib.gen.GHBoolEnum;
import cn.obtelio.greenhomelib.gen.GHVersionInfo;
import cn.obtelio.greenhomelib.model.GlobalPushEvent;
import cn.obtelio.greenhomelib.model.PushEvent;
import cn.obtelio.greenhomelib.utils.SharePreferenceUtilsKt;

import com.heytap.msp.push.HeytapPushManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Objects;

/**
 * 主页面Activity
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, DialogCallback {

    @BindView(R.id.bottom_bar)
    RadioGroup bottomBar;

    /**
     * Set by initFragment; onCheckedChanged touches them only when all three are non-null.
     */
    private Fragment workingFragment;
    private Fragment userFragment;
    private Fragment messageFragment;
    private UpdateDialog updateDialog;
    /**
     * Latest result of checkUpdate, stored even when null or empty; sure() reads its URL and
     * version code.
     */
    private GHVersionInfo versionInfo;
    private Disposable disposable;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setStatusBarLightFont();
        //设置底部导航栏监听
        bottomBar.setOnCheckedChangeListener(this);
        //初始化 fragment
        initFragment();
        // Checking after the listener is attached and initFragment has run makes onCheckedChanged
        // show the working fragment and hide the other two on first start.
        bottomBar.check(R.id.button_working);

        // Without a service no re-login subscription is made and disposable stays null, which
        // onDestroy checks for.
        if (mService != null) {
            //监听登录失效
            disposable = mService
                    .getReLoginObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unused -> {
                        showToast(R.string.token_invalid);
                        //跳转登录
                        ActivityUtil.startLoginActivity(this);
                    });
        }

    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeytapPushManager.requestNotificationPermission();
        //检查更新
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Runs on each resume, so a closed prompt can return when the user comes back to this screen.
     */
    private void checkUpdate() {
        mService
                .getNewVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GHVersionInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GHVersionInfo info) {
                        versionInfo = info;
                        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getVersionCode())) {
                            return;
                        }
                        // A version code that fails to parse leaves 0, which is not above any
                        // positive build version code, so nothing is shown.
                        int versionCode = 0;
                        try {
                            versionCode = Integer.parseInt(versionInfo.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int neverRemindVersionCode = SharePreferenceUtilsKt.getNeverRemindVersionCode();
                        // 版本比当前新，且未设置过不再提醒或为强制更新
                        if (versionCode > BuildConfig.VERSION_CODE && (versionCode > neverRemindVersionCode || Objects.equals(versionInfo.isForce(), GHBoolEnum.Yes))) {
                            if (updateDialog == null) {
                                updateDialog = new UpdateDialog(MainActivity.this, MainActivity.this);
                            }
                            // The dialog object is kept, but nothing is shown while the activity
                            // is finishing, since its window is going away.
                            if (MainActivity.this.isFinishing()) {
                                return;
                            }
                            updateDialog.show();
                            if (Objects.equals(versionInfo.isForce(), GHBoolEnum.Yes)) {
                                updateDialog.setCancelText(R.string.exit);
                            }
                            updateDialog.setTextVersion(versionInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check only shows the error's message; versionInfo keeps its
                        // previous value.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback from UpdateDialog, which was given this activity as its DialogCallback; codes other
     * than the two below are ignored.
     */
    @Override
    public void sure(ConstantsCode constantsCode, Object obj) {
        switch (constantsCode) {
            case UPDATE_VERSION:
                ActivityUtil.startNaiveBrowserActivity(this, versionInfo.getUrl());
                break;
            // Records the offered version so checkUpdate prompts again only for a higher version
            // or a forced one; storing 12 hides a non-forced 12 but not 13.
            case NEVER_REMIND:
                if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersionCode())) {
                    int version = 0;
                    try {
                        // An unparsable code stores 0, which lets every newer version prompt
                        // again.
                        version = Integer.valueOf(versionInfo.getVersionCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SharePreferenceUtilsKt.setNeverRemindVersionCode(version);
                }
                break;
        }
    }

    /**
     * Each tab shows its own fragment and hides the other two; if any fragment is missing or the
     * id is unknown, an empty transaction is still committed.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case R.id.button_working:
                if (workingFragment != null && userFragment != null && messageFragment != null) {
                    transaction.show(workingFragment);
                    transaction.hide(userFragment);
                    transaction.hide(messageFragment);
                }
                break;
            case R.id.button_message:
                if (workingFragment != null && userFragment != null && messageFragment != null) {
                    transaction.hide(workingFragment);
                    transaction.hide(userFragment);
                    transaction.show(messageFragment);
                }
                break;
            case R.id.button_my:
                if (workingFragment != null && userFragment != null && messageFragment != null) {
                    transaction.hide(workingFragment);
                    transaction.show(userFragment);
                    transaction.hide(messageFragment);
                }
                break;
            default:
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * A notification tapped while the app was not running started the launcher and left this
     * sticky event; once the main screen is up it is handled as any other tapped notification.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEvent event) {
        // Removing the sticky copy first means it is handled once and not redelivered when a later
        // subscriber registers.
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().post(new GlobalPushEvent(event.getId()));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen; the task goes to the background with the activity and
        // its fragments kept.
        moveTaskToBack(true);
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        // Looking up by tag reuses fragments the manager restored after recreation; adding new
        // ones each time would stack duplicates in the container.
        workingFragment = getSupportFragmentManager().findFragmentByTag("working");
        userFragment = getSupportFragmentManager().findFragmentByTag("user");
        messageFragment = getSupportFragmentManager().findFragmentByTag("message");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (workingFragment == null) {
            workingFragment = new WorkingFragment();
            transaction.add(R.id.fragment_container, workingFragment, "working");
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
            transaction.add(R.id.fragment_container, userFragment, "user");
        }
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            transaction.add(R.id.fragment_container, messageFragment, "message");
        }
        // One transaction adds only the missing fragments; commit is asynchronous, so the tab
        // transaction from afterInit is queued after it.
        transaction.commit();
    }

}
