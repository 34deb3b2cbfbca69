/*
 * Runs the settings screen: onCreate looks up the views and applies the stored push flag and
 * visibility rules, and onResume refreshes the server, printer and precinct labels and wires each
 * row to the screen it opens. The push toggle works in two steps: a click puts the opposite of
 * btnIsChecked into isEnable and sends a request through mHttpTask, and onHttpSuccess stores and
 * shows that value only after the server accepts it. isStorePush ties the request to its reply and
 * is cleared on success or failure. Confirming logout, or a server change reported through
 * onActivityResult, ends in gotoLogin, which opens LoginActivity and finishes this screen.
 */
package com.brirador.wygljava.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class SettingActivity extends BaseActivity {

    /**
     * Request code for the server settings screen; onActivityResult uses the same value to pick
     * out that screen's result.
     */
    private final int CHANGE_SERVER = 10;

    /**
     * Holds the outcome of the latest HTTP response between the code check and the branch in
     * onHttpSuccess. Because it is a field, a response code other than "-999" or "0000" leaves it
     * as the previous response set it.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    // 控件初始化
    private LinearLayout lnl_modify_psd;
    private LinearLayout lnl_server;
    private TextView my_setting_menu_precinct_name,my_setting_menu_print_name;
    private TextView user_server_name;
    private RelativeLayout my_setting_menu_Precinct;
    private RelativeLayout my_setting_menu_Ptint;
    private RelativeLayout my_setting_menu_Login;
    private RelativeLayout my_setting_menu_Face;
    private RelativeLayout my_setting_menu_preference;
    private RelativeLayout my_setting_menu_label;
    private RelativeLayout my_setting_menu_ClearCache;
    private RelativeLayout user_my_menu_server;
    private Button btnLogout;
    private Button btnOnOffNotify;
    /**
     * Raised by setPushNotify and cleared on the first matching reply or on failure, so a response
     * tagged "50" only updates the toggle while a push request is outstanding.
     */
    private boolean isStorePush = false;
    /**
     * State currently shown by the notify button; setChecked keeps this value and the button
     * background in step.
     */
    private boolean btnIsChecked;
    /**
     * Value asked for by the latest toggle click, the opposite of btnIsChecked at click time; it
     * is stored locally only once the server confirms it.
     */
    private boolean isEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_setting);

        // initView must run first, because initData calls setChecked and changes visibility on
        // views that initView looks up; the other order would reach null fields.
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
        my_setting_menu_precinct_name = (TextView) findViewById(R.id.my_setting_menu_precinct_name);
        my_setting_menu_print_name = (TextView) findViewById(R.id.my_setting_menu_print_name);

        user_server_name = (TextView) findViewById(R.id.user_server_name);

        // 按钮点击
        my_setting_menu_Precinct = (RelativeLayout) findViewById(R.id.my_setting_menu_Precinct);
        my_setting_menu_Ptint = (RelativeLayout) findViewById(R.id.my_setting_menu_Ptint);
        my_setting_menu_Login = (RelativeLayout) findViewById(R.id.my_setting_menu_Login);
        my_setting_menu_Face = (RelativeLayout) findViewById(R.id.my_setting_menu_Face);
        my_setting_menu_preference = (RelativeLayout) findViewById(R.id.my_setting_menu_preference);
        my_setting_menu_label = (RelativeLayout) findViewById(R.id.my_setting_menu_label);
        my_setting_menu_ClearCache = (RelativeLayout) findViewById(R.id.my_setting_menu_ClearCache);
        user_my_menu_server = (RelativeLayout) findViewById(R.id.user_my_menu_server);
        // 服务器修改
        lnl_server = (LinearLayout) findViewById(R.id.lnl_server);
        lnl_modify_psd = (LinearLayout) findViewById(R.id.lnl_modify_psd);
        // 通知按钮
        btnOnOffNotify = (Button) findViewById(R.id.btnOnOffNotify1);
    }


    private void initData() {

        // Starts the button from the locally stored push flag, without any server call.
        setChecked(LocalStoreSingleton.getInstance().getIsPushNotify());

        // The face row is shown only when the stored app setting at index 19 equals 1; any other
        // value hides it.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(19) == 1) // 人脸移动图标显示隐藏
        {
            my_setting_menu_Face.setVisibility(View.VISIBLE);
        } else {
            my_setting_menu_Face.setVisibility(View.GONE);
        }

        // 该包展示服务器和修改密码按钮
        if (GlobalApplication.getInstance().isPackageMD(this)) {
            lnl_server.setVisibility(View.VISIBLE);
            lnl_modify_psd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 数据显示
        user_server_name.setText(Utils.getData(SettingActivity.this, "Server_ROOT_KEY"));
        // The printer name is written only when a printer address is stored; with an empty address
        // the label keeps its earlier text.
        if (!LocalStoreSingleton.getInstance().getPrint_Address().equals("")) {
            my_setting_menu_print_name.setText(LocalStoreSingleton.getInstance().getPrint_Name());
        }

        my_setting_menu_precinct_name.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        // 帐号数据
        my_setting_menu_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        UserLoignMenuActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });

        // 小区设置
        my_setting_menu_Precinct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        SettingPrecinctActivity.class);
                intent.putExtra("isCanClearPrecinct", true);
                SettingActivity.this.startActivity(intent);
            }
        });

        my_setting_menu_preference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        SettingPreferenceActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });

        my_setting_menu_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        RFIDSettingActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        // 缓存清除
        my_setting_menu_ClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CacheManageActivity.class));
            }
        });

        btnOnOffNotify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for the opposite of the shown state: checked gives isEnable false,
                // unchecked gives true. The button is not redrawn here; it flips in onHttpSuccess
                // after the server accepts.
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
                        SettingActivity.this);
                ad1.setTitle("提示");
                ad1.setMessage("退出当前账号");
                ad1.setNegativeButton("取消", null);
                // Only the positive button does anything; the negative button has no listener, so
                // cancelling just closes the dialog.
                ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // logout(false) runs while this activity is still open; logoutHF then ends
                        // in finish, so the order of these two calls matters.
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
                Intent intent = new Intent(SettingActivity.this, BillPreviewAndPrintActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });


        my_setting_menu_Face.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaiduFaceUtils.getInstance().setFaceConfig(true);
                Intent intent = new Intent(SettingActivity.this, FaceLivenessExpActivity.class);
                startActivity(intent);
            }
        });

        //服务器设置
        lnl_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        ServerSettingActivity.class);
                // Started for a result so that onActivityResult can send the user to login after a
                // server change.
                startActivityForResult(intent, CHANGE_SERVER);
            }
        });

        //修改密码
        lnl_modify_psd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,
                        UserResetPwdActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * Both the logout dialog and a confirmed server change reach this point; it only forwards to
     * gotoLogin.
     */
    private void logoutHF() {
        gotoLogin();
    }

    private void gotoLogin() {

        // Calls finish on the application object first, then opens LoginActivity and finishes this
        // activity, so the settings screen does not stay beneath the login screen.
        GlobalApplication.getInstance().finish();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void setPushNotify() {
        // The flag is raised before the request goes out so that the reply handled in
        // onHttpSuccess can be matched to this call.
        isStorePush = true;
        showLoadingMessage();
        BaseRequestBean<BMessageCenter> requst = new BaseRequestBean<>();
        BMessageCenter bPushMessageCenter = new BMessageCenter();
        requst.t = bPushMessageCenter;

        // The request body is whatever BMessageCenter.setIsPushNotify builds from isEnable, while
        // requst.t carries the same bean.
        requst.Data = bPushMessageCenter.setIsPushNotify(isEnable);
        mHttpTask.doRequest(requst);

    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);
        // Maps the transport code into rc: "-999" gives Code -999 and "0000" gives Code 1, each
        // keeping the server message. Example: a reply with NWRespCode "0000" sets rc.Code to 1,
        // so the branch below runs.
        if (response.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = response.NWErrMsg;
        } else if (response.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = response.NWErrMsg;
        }

        if (rc.Code > 0) {

            // Only the reply to setPushNotify is handled: the request code must be "50" and a push
            // request must be pending. Clearing isStorePush first means a second reply with the
            // same code is ignored.
            if (requestCode.equals("50")
                    && isStorePush) {
                isStorePush = false;

                // 获取到数据
                List temp = response.Record;
                // A null or empty Record list leaves both the stored flag and the button
                // unchanged, and shows no message.
                if (temp != null && temp.size() > 0) {
                    // The integer "Code" of the first record decides: above 0 stores isEnable and
                    // redraws the button, so the local flag and the button always change together.
                    int Code = ((Integer) ((JSONObject) temp.get(0)).get("Code")).intValue();
                    if (Code > 0) {
                        LocalStoreSingleton.getInstance().storeIsPushNotify(isEnable);
                        setChecked(isEnable);

                    }
                }
            }
        } else {
            // Shows the message kept in rc.Summary, passing 0 as the toast's second argument.
            int resultCode = 0;
            toastShow(rc.Summary, resultCode);
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData response, String requestCode) {
        super.onHttpFailure(response, requestCode);
        // Clears the pending flag so a later response tagged "50" is not taken as this request's
        // reply; the toggle keeps its old state.
        isStorePush = false;
    }

    /**
     * The one place that sets btnIsChecked, choosing the on or off background to match it.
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

        // Only RESULT_OK from the server screen sends the user to login; any other result leaves
        // them here. This path goes to login without the logout(false) call that the dialog makes.
        if (requestCode == CHANGE_SERVER) {
            if (resultCode == Activity.RESULT_OK) {
                logoutHF();
            }
        }
    }
}
