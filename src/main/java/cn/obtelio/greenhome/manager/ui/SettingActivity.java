/*
 * Settings screen. It shows the version name and feedback contact, and a "new" badge when a known
 * version code exceeds BuildConfig.VERSION_CODE. The logout row opens a ConfirmDialog and the
 * version row runs checkUpdate. The privacy row opens the policy URL in a browser. Dialog
 * confirmations return through sure(), which logs out or opens the update URL depending on the
 * ConstantsCode. The versionInfo field is shared: afterInit and checkUpdate write it, and the
 * update branch of sure() reads it.
 */
package cn.obtelio.greenhome.manager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obtelio.greenhome.manager.BuildConfig;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity;
import cn.obtelio.greenhome.manager.ui.dialog.ConfirmDialog;
import cn.obtelio.greenhome.manager.ui.dialog.DialogCallback;
import cn.obtelio.greenhome.manager.ui.dialog.UpdateDialog;
import cn.obtelio.greenhome.manager.util.ActivityUtil;
import cn.obtelio.greenhome.manager.util.ConstantsCode;
import cn.obtelio.greenhome.manager.util.ToastUtil;
import cn.obtelio.greenhomelib.gen.GHBoolEnum;
import cn.obtelio.greenhomelib.gen.GHVersionInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import kotlin.Unit;

public class SettingActivity extends BaseTopActivity implements DialogCallback {

    @Override
    public int getLayoutResId() {
        // Keeps the base class's layout. This screen's own content comes from getContentResId.
        return super.getLayoutResId();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void beforeInit(Bundle savedInstance) {
        super.beforeInit(savedInstance);
    }

    @Override
    public void afterInit(Bundle savedInstance) {
        super.afterInit(savedInstance);
        setTextTitleBlack(R.string.setting);
        //获取版本号
        textVersionValue.setText(BuildConfig.VERSION_NAME);

        // Reads version info already cached by the account manager, with no network call. When it
        // is absent, the badge keeps its layout default.
        if(mService.getMAccountManager() != null) {
            versionInfo = mService.getMAccountManager().getMVersionInfo();
            if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersionCode())) {
                int newVersion = 0;
                try {
                    // A non-numeric code such as "2.1" throws and leaves newVersion at 0, which
                    // hides the badge. For example, "2201262" is greater than 2201261, so the
                    // badge is shown.
                    newVersion = Integer.valueOf(versionInfo.getVersionCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textNew.setVisibility(newVersion > BuildConfig.VERSION_CODE ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // The layout's own text stays when the constant is empty.
        if(!TextUtils.isEmpty(BuildConfig.FEEDBACK_PHONE)) {
            textFeedbackEmail.setText(BuildConfig.FEEDBACK_PHONE);
        }
    }

    @BindView(R.id.text_version_value)
    TextView textVersionValue;
    @BindView(R.id.text_new)
    TextView textNew;
    @BindView(R.id.text_feedback_email)
    TextView textFeedbackEmail;

    @OnClick({R.id.privacy_info, R.id.btn_logout, R.id.text_version_info })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // Created once and reused. The LOGOUT code makes its confirmation arrive in sure()
                // on the logout branch.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(this, this,
                            ConstantsCode.LOGOUT);
                }
                confirmDialog.show();
                confirmDialog.setTextContent(R.string.confirm_to_logout);
                confirmDialog.setBtnSure(R.string.sure);
                break;

            case R.id.text_version_info:
                checkUpdate();
                break;

            case R.id.privacy_info:
                ActivityUtil.startNaiveBrowserActivity(this, BuildConfig.INFORMATION_PROTECTION_POLICY_URL);
                break;

            default:
                break;
        }
    }

    private ConfirmDialog confirmDialog;
    private UpdateDialog updateDialog;


    private void checkUpdate() {
        // The request runs on the IO scheduler and the result is handled on the main thread, where
        // the views are updated.
        mService.getNewVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GHVersionInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GHVersionInfo response) {
                // Overwrites the shared field, so a later UPDATE_VERSION confirmation uses this
                // latest response.
                versionInfo = response;
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the message is shown, and the badge stays as it was.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Missing info or an empty code is reported as already up to date.
                if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersionCode())) {
                    int newVersion = 0;
                    try {
                        newVersion = Integer.valueOf(versionInfo.getVersionCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An unparseable code falls back to 0 and is treated as not newer. For
                    // example, "abc" gives 0, which is at most 2201261, so the latest-version
                    // toast appears.
                    if (newVersion <= BuildConfig.VERSION_CODE) {
                        showToast(R.string.its_latest_version);
                        textNew.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        textNew.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(SettingActivity.this, R.string.its_latest_version);
                    return;
                }


                // Built lazily once, with this activity as the callback for its confirmation.
                if (updateDialog == null) {
                    updateDialog = new UpdateDialog(SettingActivity.this, SettingActivity.this);
                }

                // The response can arrive after the user has left the screen, so the dialog is not
                // shown on a finishing activity.
                if (isFinishing()) {
                    return;
                }

                updateDialog.show();
                //是否强制升级
                if(Objects.equals(versionInfo.isForce(), GHBoolEnum.Yes)) {
                    updateDialog.setCancelText(R.string.exit);
                }
                //设置版本号
                updateDialog.setTextVersion(versionInfo);
            }

        });
    }

    private GHVersionInfo versionInfo;

    /**
     * Receives dialog confirmations. The code says which dialog was confirmed: LOGOUT from the
     * confirm dialog, or UPDATE_VERSION from the update dialog.
     */
    @Override
    public void sure(ConstantsCode code, Object obj) {
        switch (code) {
            case LOGOUT:
                // Runs the logout on the IO scheduler with a loading dialog. Completion closes the
                // dialog and goes to the login screen, and an error closes it and shows the
                // message.
                mService.logOut().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(Unit result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        ActivityUtil.startLoginActivity(SettingActivity.this);
                    }
                });
                break;
            case UPDATE_VERSION:
               // Uses versionInfo from the most recent check, which is the response that opened
               // the update dialog.
               ActivityUtil.startNaiveBrowserActivity(this,versionInfo.getUrl());
                break;
        }
    }

}
