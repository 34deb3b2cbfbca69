/*
 * Runs a settings screen much like SettingActivity, with password, server and about rows always
 * wired: onCreate looks up views, hides the password row for one package and applies the stored
 * push flag, and onResume fills the server, printer and precinct labels and sets each row's click
 * target. The push toggle sends the opposite of btnIsChecked through mHttpTask, and onHttpSuccess
 * stores and shows the new value only after the server accepts it; isStorePush links the request
 * to its reply. A confirmed logout or a server change reported to onActivityResult ends in
 * gotoLogin, which opens LoginActivity and finishes this screen.
 */
package com.brirador.wygljava.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.faceDetect.FaceLivenessExpActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.activity.userInfo.ServerSettingActivity;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BaiduFaceUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

public class SettingOldActivity extends BaseActivity {

    /**
     * Request code for ServerSettingActivity; onActivityResult compares against it to find that
     * screen's result.
     */
    private final int CHANGE_SERVER = 10;
    /**
     * Shared between the code mapping and the branch in onHttpSuccess; a response code other than
     * "-999" or "0000" leaves the value the previous response set.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    // 控件初始化
    private RelativeLayout my_setting_menu_server;
    private RelativeLayout my_setting_menu_Password;
    private RelativeLayout my_setting_menu_Precinct;
    private RelativeLayout my_setting_menu_Ptint;
    private RelativeLayout my_setting_menu_Login;
    private RelativeLayout my_setting_menu_Face;
    private RelativeLayout my_setting_menu_aboutus;
    private RelativeLayout my_setting_menu_preference;
    private RelativeLayout my_setting_menu_label;
    private RelativeLayout my_setting_menu_ClearCache;
    private Button btnLogout;
    private Button btnOnOffNotify;

    private TextView my_setting_menu_server_name, my_setting_menu_precinct_name, my_setting_menu_print_name;

    /**
     * True only between setPushNotify and its first matching reply or a failure, so replies tagged
     * "50" change nothing otherwise.
     */
    private boolean isStorePush = false;
    /**
     * Mirrors what the notify button shows; only setChecked writes it.
     */
    private boolean btnIsChecked;
    /**
     * Target value of the pending push request, the inverse of btnIsChecked at click time.
     */
    private boolean isEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_setting_old);

        // initView has to come first: initData calls setChecked and sets visibility on views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // 标题栏
        mTitleBar = (HomeTitleBar) findViewById(R.id.my_setting_title);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("设置");

        // 退出按钮
        btnLogout = (Button) findViewById(R.id.btnLogout);

        // 显示的名字
        my_setting_menu_server_name = (TextView) findViewById(R.id.my_setting_menu_server_name);
        my_setting_menu_precinct_name = (TextView) findViewById(R.id.my_setting_menu_precinct_name);
        my_setting_menu_print_name = (TextView) findViewById(R.id.my_setting_menu_print_name);

        // 按钮点击
        my_setting_menu_Precinct = (RelativeLayout) findViewById(R.id.my_setting_menu_Precinct);
        my_setting_menu_Password = findViewById(R.id.my_setting_menu_change_password);
        my_setting_menu_server = findViewById(R.id.my_setting_menu_server);
        my_setting_menu_Ptint = (RelativeLayout) findViewById(R.id.my_setting_menu_Ptint);
        my_setting_menu_Login = (RelativeLayout) findViewById(R.id.my_setting_menu_Login);
        my_setting_menu_Face = (RelativeLayout) findViewById(R.id.my_setting_menu_Face);
        my_setting_menu_aboutus = (RelativeLayout) findViewById(R.id.my_setting_menu_aboutus);
        my_setting_menu_preference = (RelativeLayout) findViewById(R.id.my_setting_menu_preference);
        my_setting_menu_label = (RelativeLayout) findViewById(R.id.my_setting_menu_label);
        my_setting_menu_ClearCache = (RelativeLayout) findViewById(R.id.my_setting_menu_ClearCache);

        // 通知按钮
        btnOnOffNotify = (Button) findViewById(R.id.btnOnOffNotify1);

        // For the package that isPackageHengDa picks out, the password row is hidden; its listener
        // is still set in onResume but a hidden row takes no taps.
        if (GlobalApplication.getInstance().isPackageHengDa(mContext)) {
            my_setting_menu_Password.setVisibility(View.GONE);
        }
    }


    private void initData() {

        // Starts the button from the locally stored push flag; no request is sent.
        setChecked(LocalStoreSingleton.getInstance().getIsPushNotify());

        // Shows the face row only when the stored app setting at index 19 equals 1, hiding it for
        // any other value.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(19) == 1) // 人脸移动图标显示隐藏
        {
            my_setting_menu_Face.setVisibility(View.VISIBLE);
        } else {
            my_setting_menu_Face.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 数据显示

        if (!LocalStoreSingleton.getInstance().getPrint_Address().equals("")) {
            my_setting_menu_print_name.setText(LocalStoreSingleton.getInstance().getPrint_Name());
        }


        // Read on every resume, so a server changed elsewhere shows when the user returns.
        my_setting_menu_server_name.setText(Utils.getData(getApplicationContext(), "Server_ROOT_KEY"));
        my_setting_menu_precinct_name.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        // 帐号数据
        my_setting_menu_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        UserLoignMenuActivity.class);
                SettingOldActivity.this.startActivity(intent);
            }
        });

        // 密码修改
        my_setting_menu_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        UserResetPwdActivity.class);
                SettingOldActivity.this.startActivity(intent);
            }
        });

        // 小区设置
        my_setting_menu_Precinct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        SettingPrecinctActivity.class);
                intent.putExtra("isCanClearPrecinct", true);
                SettingOldActivity.this.startActivity(intent);
            }
        });
        // 服务器修改

        my_setting_menu_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        ServerSettingActivity.class);
                // Started for a result so onActivityResult can route to login once the server is
                // changed.
                startActivityForResult(intent, CHANGE_SERVER);
            }
        });

        // 缓存清除
        my_setting_menu_ClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingOldActivity.this, CacheManageActivity.class));
            }
        });

        // 关于我们

        my_setting_menu_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        UserAboutActivity.class);
                SettingOldActivity.this.startActivity(intent);
            }
        });
        my_setting_menu_preference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        SettingPreferenceActivity.class);
                SettingOldActivity.this.startActivity(intent);
            }
        });

        my_setting_menu_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this,
                        RFIDSettingActivity.class);
                SettingOldActivity.this.startActivity(intent);
            }
        });
        btnOnOffNotify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks the opposite of the shown state: checked asks for false, unchecked for
                // true. The button keeps its look until onHttpSuccess confirms the change.
                if (isChecked()) {
                    isEnable = false;
                } else {
                    isEnable = true;
                }
                setPushNotify();

            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad1 = new AlertDialog.Builder(
                        SettingOldActivity.this);
                ad1.setTitle("提示");
                ad1.setMessage("退出当前账号");
                ad1.setNegativeButton("取消", null);
                // Only confirming acts; the cancel button has no listener and just dismisses the
                // dialog.
                ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // logout(false) runs while this activity is still open, before logoutHF
                        // finishes it.
                        logout(false);
                        logoutHF();
                    }
                });
                ad1.show();// 显示对话框

            }
        });
        // 打印设置
        my_setting_menu_Ptint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingOldActivity.this, BillPreviewAndPrintActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });


        my_setting_menu_Face.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaiduFaceUtils.getInstance().setFaceConfig(true);
                Intent intent = new Intent(SettingOldActivity.this, FaceLivenessExpActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Reached from the logout dialog and from a confirmed server change; it only forwards to
     * gotoLogin.
     */
    private void logoutHF() {
        gotoLogin();
    }

    private void gotoLogin() {

        // Calls finish on the application object, then starts LoginActivity and finishes this
        // activity so it does not stay under the login screen.
        GlobalApplication.getInstance().finish();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void setPushNotify() {
        // Raised before sending so onHttpSuccess can recognise this request's reply.
        isStorePush = true;
        showLoadingMessage();
        BaseRequestBean<BMessageCenter> requst = new BaseRequestBean<>();
        BMessageCenter bPushMessageCenter = new BMessageCenter();
        requst.t = bPushMessageCenter;

        // The body comes from BMessageCenter.setIsPushNotify with isEnable; the same bean is also
        // kept in requst.t.
        requst.Data = bPushMessageCenter.setIsPushNotify(isEnable);
        mHttpTask.doRequest(requst);

    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);
        // "-999" sets rc.Code to -999 and "0000" sets it to 1, both keeping NWErrMsg. Example:
        // NWRespCode "-999" makes rc.Code negative, so the else branch shows the server message.
        if (response.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = response.NWErrMsg;
        } else if (response.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = response.NWErrMsg;
        }

        if (rc.Code > 0) {

            // Handles only the push reply: request code "50" while a push request is pending.
            // isStorePush is cleared first so a duplicate reply is ignored.
            if (requestCode.equals("50")
                    && isStorePush) {
                isStorePush = false;

                // 获取到数据
                List temp = response.Record;
                // A null or empty Record list changes neither the stored flag nor the button, and
                // no message is shown.
                if (temp != null && temp.size() > 0) {
                    // The integer "Code" of the first record decides: a value above 0 stores
                    // isEnable and redraws the button together.
                    int Code = ((Integer) ((JSONObject) temp.get(0)).get("Code")).intValue();
                    if (Code > 0) {
                        LocalStoreSingleton.getInstance().storeIsPushNotify(isEnable);
                        setChecked(isEnable);

                    }
                }
            }
        } else {
            // Shows rc.Summary with 0 as the toast's second argument.
            int resultCode = 0;
            toastShow(rc.Summary, resultCode);
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData response, String requestCode) {
        super.onHttpFailure(response, requestCode);
        // Drops the pending flag so a later "50" response is not matched to this request; the
        // button stays as it was.
        isStorePush = false;
    }

    /**
     * Sole writer of btnIsChecked, keeping the on or off background matched to it.
     */
    private void setChecked(boolean isCheck) {
        this.btnIsChecked = isCheck;
        if (isCheck) {
            btnOnOffNotify.setBackgroundResource(R.drawable.toggle_line_on);
        } else {
            btnOnOffNotify.setBackgroundResource(R.drawable.toggle_line_off);
        }
    }

    private boolean isChecked() {
        return btnIsChecked;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the server screen leads to login; unlike the logout dialog, this
        // path does not call logout(false) first.
        if (requestCode == CHANGE_SERVER) {
            if (resultCode == Activity.RESULT_OK) {
                logoutHF();
            }
        }
    }
}
