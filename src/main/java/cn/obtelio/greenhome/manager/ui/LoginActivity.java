/*
 * Login screen. It requests runtime permissions, fills the fields with stored credentials and may
 * log in automatically. When the privacy policy has not been read, the policy screen is shown
 * first and the automatic login moves to onActivityResult. checkInput copies the trimmed field
 * text into username and password. loginByPassword then sends those two values through
 * mService.login and keeps the emitted result. On completion it passes the login name and cookie
 * to PinKongSDK, and a successful SDK login opens MainActivity.
 */
package cn.obtelio.greenhome.manager.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.base.BaseActivity;
import cn.obtelio.greenhome.manager.ui.main.MainActivity;
import cn.obtelio.greenhome.manager.util.ToastUtil;
import cn.obtelio.greenhomelib.gen.GHLoginResult;
import cn.obtelio.greenhomelib.service.GHService;
import cn.obtelio.greenhomelib.utils.Logger;

import com.brirador.wygljava.sdk.Callback;
import com.brirador.wygljava.sdk.PinKongSDK;
import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Pair;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_password)
    EditText editPassword;

    /**
     * Filled only by checkInput, so checkInput must run before every loginByPassword call or stale
     * or null values are sent.
     */
    private String username;
    private String password;
    /**
     * Reset to null at the start of each attempt, set in onNext and read in onComplete. If several
     * results are emitted, the last one wins.
     */
    private GHLoginResult loginResult;

    private static final String SERVER_STARNET = "starnet";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }


    @Override
    public void beforeInit(Bundle savedInstance) {

    }

    @Override
    public void afterInit(Bundle savedInstance) {
        // The permission results are only logged. The rest of afterInit does not wait for them and
        // does not depend on them.
        RxPermissions mRxPermissions = new RxPermissions(this);

        // requestEach emits one Permission object per requested name, so onNext runs once for each
        // of the eight permissions.
        mRxPermissions.requestEach(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS)
                .subscribe(new Observer<Permission>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // Three outcomes are logged. A permission is either granted, denied in a
                        // way that can be requested again, or denied with no rationale flag.
                        if (permission.granted) {
                            Logger.i(TAG, "获取" + permission.name + "权限成功");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Logger.i(TAG, "获取" + permission.name + "权限失败，可再次申请权限");
                        } else {
                            Logger.i(TAG, "获取" + permission.name + "权限失败，凉凉");
                        }

                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Kept in locals, separate from the edit fields, so the automatic-login check below relies
        // on a stored pair rather than on anything typed.
        String storedUsername = null;
        String storedPassword = null;
        if (mService != null) {
            Pair<String, String> loginInfo = mService.getLoginInfo();
            if (loginInfo != null) {
                storedUsername = loginInfo.getFirst();
                storedPassword = loginInfo.getSecond();
                editUsername.setText(storedUsername);
                editPassword.setText(storedPassword);

            }
        }

        // Shows the privacy policy screen first and returns, which skips the automatic login here.
        // onActivityResult performs it after the user comes back.
        if (mService != null && !mService.isPrivacyPolicyRead()) {
            Intent intent = new Intent(LoginActivity.this, PrivacyPolicyToastActivity.class);
            startActivityForResult(intent, 0);
            return;
        }

        // Logs in only when both stored values exist and still pass checkInput. For example, a
        // stored password of "   " trims to empty, so a toast is shown and no login happens.
        if (mService != null && storedUsername != null && storedPassword != null && checkInput()) {
            //自动登陆
            loginByPassword();
        }
    }

    /**
     * requestCode and resultCode are not checked, so any return from a screen started for result
     * marks the policy as read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mService.setPrivacyPolicyRead();

        // Uses whatever is currently in the edit fields, normally the stored credentials filled in
        // by afterInit.
        if (mService != null && checkInput()) {
            //自动登陆
            loginByPassword();
        }
    }

    @Override
    public int getContentResId() {
        return 0;
    }


    /**
     * Manual login path. It validates the fields first so that loginByPassword sends freshly
     * trimmed values.
     */
    @OnClick(R.id.btn_login)
    public void onViewClicked() {

        if (!checkInput()) {
            return;
        }

        loginByPassword();

    }

    /**
     * Trims both fields, stores them in username and password, and shows a toast for the first
     * empty one, checking the username before the password. It returns true only when both are
     * non-empty.
     */
    private boolean checkInput() {
        username = editUsername.getText().toString().trim();
        password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(this, R.string.input_correct_username);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, R.string.input_correct_password);
            return false;
        }
        return true;
    }

    /**
     * Does nothing, with no toast or dialog, when mService is null.
     */
    private void loginByPassword() {
        if (mService != null) {
            loginResult = null;
            // observeOn moves the callbacks to the main thread because they show dialogs, toasts
            // and activities.
            mService
                    .login(username, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GHLoginResult>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The loading dialog opens here. The error, missing-cookie,
                            // SDK-exception, SDK-success and SDK-failure paths each dismiss it.
                            showLoadingDialog();
                        }

                        @Override
                        public void onNext(GHLoginResult result) {
                            loginResult = result;
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Both the cookie and the user info are required, because the SDK
                            // login below needs the login name and the cookie.
                            if (loginResult.getCookie() == null || loginResult.getUserInfo() == null) {
                                LoginActivity.this.showToast(R.string.cookie_empty);
                                dismissLoadingDialog();
                                return;
                            }

                            try {
                                // The SDK reports its outcome asynchronously through
                                // onLoginSuccess. The loading dialog stays open until that
                                // callback or the catch block runs.
                                PinKongSDK.getInstance().initLogin(LoginActivity.this.getApplicationContext(),
                                        LoginActivity.this.getSupportFragmentManager(), "working", 2,
                                        loginResult.getUserInfo().getLoginName(), loginResult.getCookie(),
                                        new Callback() {
                                            @Override
                                            public void onLoginSuccess(boolean succeed) {
                                                // On success, MainActivity opens and this screen
                                                // finishes. On failure, the user stays here with a
                                                // toast. The loading dialog is dismissed on both
                                                // paths.
                                                if (succeed) {
                                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                    dismissLoadingDialog();
                                                } else {
                                                    LoginActivity.this.showToast(R.string.third_init_failed);
                                                    dismissLoadingDialog();
                                                }

                                            }

                                            // The menu and service-count callbacks are required by
                                            // the Callback interface, but this screen does not use
                                            // their results.
                                            @Override
                                            public void onGetMenuSuccess(List<MenuBean> items) {

                                            }

                                            @Override
                                            public void onGetMenuFailure() {

                                            }

                                            @Override
                                            public void onLoadRealEstateServicesCountSuccess(
                                                    List<MenuCountBean> counts) {

                                            }

                                            @Override
                                            public void onLoadRealEstateServicesCountFailure() {

                                            }

                                            @Override
                                            public void onLoadPropertyServiceCountSuccess(
                                                    List<MenuCountBean> counts) {

                                            }

                                            @Override
                                            public void onLoadPropertyServiceCountFailure() {

                                            }
                                        });
                            } catch (Exception e) {
                                // A synchronous exception from initLogin gets the same toast as a
                                // reported failure, and the dialog is closed.
                                e.printStackTrace();
                                LoginActivity.this.showToast(R.string.third_init_failed);
                                dismissLoadingDialog();
                            }
                        }
                    });
        }
    }
}
