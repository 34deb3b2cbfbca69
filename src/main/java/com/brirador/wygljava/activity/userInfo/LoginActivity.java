/*
 * Logs the user in from an account and password form and, on success, writes the returned profile
 * into LocalStoreSingleton before restarting at Launcher. onCreate prefills the last stored
 * account. login validates the fields, builds a BAccountLogin request and hands it to mHttpTask.
 * onHttpSuccess reads the parsed BAccountLogin from the response and stores it field by field.
 */
package com.brirador.wygljava.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.Launcher;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

/**
 * The module's own login (where an expired session, the guide and the settings send the user):
 * account and password go to the server as APICode 1; the answer is stored as the session and
 * the app starts again from its launcher.
 */
public class LoginActivity extends BaseActivity {

    private EditText edtAccount, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_userlogin);
        edtAccount = (EditText) findViewById(R.id.login_account);
        edtPassword = (EditText) findViewById(R.id.login_password);
        edtAccount.setText(LocalStoreSingleton.getInstance().getUserAccount());
        Button btnLogin = (Button) findViewById(R.id.login_button);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // The account is trimmed but the password is taken as typed, so spaces in it count. If
        // either one is empty, nothing is sent.
        if (account.isEmpty() || password.isEmpty()) {
            toastShow("请输入账号和密码", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingMessage();
        BaseRequestBean<BAccountLogin> request = new BaseRequestBean<>();
        BAccountLogin bean = new BAccountLogin();
        request.t = bean;
        // BAccountLogin builds the request data from the package name, both credentials and the
        // app version. The same BAccountLogin instance also goes in request.t.
        request.Data = bean.getReqData(this, getPackageName(), account, password, Utils.getVersion(this), "");
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);
        // A missing parsed record counts as a failed login, and nothing is stored.
        BAccountLogin user = (BAccountLogin) responseData.record;
        if (user == null) {
            toastShow("登录失败", Toast.LENGTH_SHORT);
            return;
        }
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The credentials are read from the fields again at this point, not kept from the moment
        // of sending.
        store.storeLoginUserInfo(edtAccount.getText().toString().trim(), edtPassword.getText().toString());
        store.storeUserId(user.UserId);
        store.storeUserName(user.UserName, user.MobilePhone);
        store.storeLoginUserToken(user.UserToken);
        store.storeDepartmentID(user.DepartmentID);
        store.storeDepartmentName(user.DepartmentName);
        store.storeCompanyID(user.CompanyID);
        store.storeCertificateName(user.Certificatename);
        store.storeUnderLings(user.UnderLings);
        store.storeAppSetting(user.AppSetting);
        store.storeJavaApiURL(user.JavaApiURL);
        store.storeIsShowStartTask(user.IsShowStartTask);
        store.storeAccountForThirdSystem(user.AccountForThirdSystem);
        // Finishing this screen keeps it out of the back stack, so pressing back from Launcher
        // does not return to the form.
        startActivity(new Intent(this, Launcher.class));
        finish();
    }
}
