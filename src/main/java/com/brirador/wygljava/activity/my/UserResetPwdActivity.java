/*
 * Lets a signed-in user change their password. The layout has two title bars and a save button.
 * Only one title bar is shown, depending on the package check, and all three controls call save().
 * save() validates the three inputs in a fixed order, shows a loading message and sends the
 * current and new passwords through the inherited mHttpTask. The reply arrives in onHttpSuccess,
 * which on task "3" logs the user out, closes open activities and opens the login screen.
 * Listeners are attached in onResume, so they are set again each time the screen comes back to the
 * front.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountPsdReset;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.HomeTitleWhiteBar;

public class UserResetPwdActivity extends BaseActivity {

    private static final String TAG = "ResetPwdActivity";

    /**
     * White title bar used in place of the inherited mTitleBar when isPackagePH is true; both bars
     * get the same title and a save action, so either one can be the visible one.
     */
    private HomeTitleWhiteBar ph_title_lay;

    private EditText userCurrentPwdInput, userNewPwdInput, userSureNewPwdInput;

    private Button userPwdSaveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_user_reset_pwd);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_reset_pwd_title_lay);

        ph_title_lay = (HomeTitleWhiteBar) findViewById(R.id.ph_title_lay);

        {
            mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);// 返回键可见
            mTitleBar.setCenterTitle("修改密码");// 中间标题
            mTitleBar.setRightBtnVisibleBC(View.VISIBLE);// 保存
        }

        {
            ph_title_lay.setCenterTitle("修改密码");
            ph_title_lay.setLeftBtnVisibleFH(View.VISIBLE);// 返回键可见
            ph_title_lay.setRightBtnVisible(View.VISIBLE);
            ph_title_lay.setRightBtnText("保存");

            // Exactly one of the two bars ends up visible: a PH package shows ph_title_lay and
            // hides mTitleBar, and any other package does the reverse.
            if (GlobalApplication.getInstance().isPackagePH(UserResetPwdActivity.this)) {
                ph_title_lay.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.GONE);
            } else {
                ph_title_lay.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.VISIBLE);
            }
        }

        userCurrentPwdInput = (EditText) findViewById(R.id.user_current_pwd_input);
        userNewPwdInput = (EditText) findViewById(R.id.user_new_pwd_input);
        userSureNewPwdInput = (EditText) findViewById(R.id.user_sure_new_pwd_input);

        userPwdSaveBtn = (Button) findViewById(R.id.user_pwd_save_btn);
    }

    /**
     * Empty; it is called from both onCreate and onResume, so anything added here would also run
     * on every resume.
     */
    private void initData() {
    }

    private void save() {
        // All three values are trimmed, so leading or trailing spaces never count toward the
        // length; e.g. "  abcdefgh " becomes "abcdefgh", with length 8, and passes the minimum
        // below.
        String currentPwd = userCurrentPwdInput.getText().toString().trim();
        String newPwd = userNewPwdInput.getText().toString().trim();
        String sureNewPwd = userSureNewPwdInput.getText().toString().trim();

        // Checks stop at the first failure, which shows a toast and focuses the field at fault:
        // empty fields first, then length, then mismatch, then equality with the current password.
        if (currentPwd.length() == 0) {
            toastShow("原密码不能为空", Toast.LENGTH_SHORT);
            userCurrentPwdInput.requestFocus();
            return;
        }

        if (newPwd.length() == 0) {
            toastShow("新密码不能为空", Toast.LENGTH_SHORT);
            userNewPwdInput.requestFocus();
            return;
        }

        if (sureNewPwd.length() == 0) {
            toastShow("确认新密码不能为空", Toast.LENGTH_SHORT);
            userSureNewPwdInput.requestFocus();
            return;
        }
        // The 8-character minimum applies to every save path (the button and both title bars).
        if (newPwd.length() < 8) {
            // For example, a new password of "abc1234" has length 7 and is stopped here, before
            // the confirmation is ever compared.
            toastShow("新密码长度不能小于8位", Toast.LENGTH_SHORT);
            userNewPwdInput.requestFocus();
            return;
        }
        if (sureNewPwd.length() < 8) {
            toastShow("新密码长度不能小于8位", Toast.LENGTH_SHORT);
            userSureNewPwdInput.requestFocus();
            return;
        }

        if (!newPwd.equals(sureNewPwd)) {
            toastShow("两次密码不同", Toast.LENGTH_SHORT);
            userSureNewPwdInput.requestFocus();
            return;
        }
        // This point is reached only when the new password and its confirmation are equal, so the
        // check rejects a new password that is the same as the current one.
        if (currentPwd.equals(newPwd)&&currentPwd.equals(sureNewPwd)) {
            toastShow("新密码与原密码一致", Toast.LENGTH_SHORT);
            userNewPwdInput.requestFocus();
            return;
        }
        // The loading message appears only after every local check has passed.
        showLoadingMessage();

        // 封装数据
        BaseRequestBean baseRB = new BaseRequestBean();
        BAccountPsdReset reqBean = new BAccountPsdReset();
        baseRB.t = reqBean;
        // Only the current and new passwords go into the request data; the confirmation is used
        // solely for the local checks above.
        baseRB.Data = reqBean.getReqData(currentPwd, newPwd);

        // 请求后台
        mHttpTask.doRequest(baseRB);

    }

    @Override
    protected void onResume() {
        super.onResume();

        initData();

        {
            ph_title_lay.setCommonTopbarRightBtnListener(new HomeTitleWhiteBar.CommonTopbarRightBtnListener() {
                @Override
                public void onAction() {
                    save();
                }
            });
        }

        {
            mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
                @Override
                public void onAction() {
                    save();
                }
            });
        }

        // The button saves as the title bars do, with the same checks.
        userPwdSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String task) {
        super.onHttpSuccess(responseData, task);

        Log.d(TAG, "LoginActivity responseData=" + responseData);

        // Only a reply tagged "3" triggers the logout path; any other task does nothing here
        // beyond the base class handling.
        if (task.equals("3")) {

            toastShow("密码修改成功", Toast.LENGTH_SHORT);

            // 获取所有Activity,并关闭
            GlobalApplication.getInstance().finish();

            // 退出登录，并跳到登陆页面
            LocalStoreSingleton.getInstance().logout();
            // The stored session has already been cleared on the line above; the login screen is
            // then started, and finish() ends this screen.
            Intent intent = new Intent();
            intent.setClass(UserResetPwdActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String task) {
        super.onHttpFailure(responseData, task);
    }
}
