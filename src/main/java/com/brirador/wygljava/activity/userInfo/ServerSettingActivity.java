/*
 * Edits the server name, server address and wygl address the app uses, prefilled from values
 * stored through Utils. The fields can be typed by hand, filled from a scanned QR code in
 * "name,address,wygl" form, or replaced by picking in ServerListActivity, which switches servers
 * itself and returns RESULT_OK so this screen finishes too. Saving with unchanged addresses only
 * records the entry, while changed addresses need a confirmed switch that logs out first. The
 * title bar's right button shows the current fields as a QR code in that same format. On first run
 * a mask covers the form and every control except the scan button is disabled until back is
 * pressed or a scan returns.
 */
package com.brirador.wygljava.activity.userInfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.system.B_SystemServer_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.popupMenu.PopupMenuWindow;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class ServerSettingActivity extends BaseActionBarActivity implements
        PopupMenuWindow.PopupMenuWindowListener {

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 0x0a;
    private static final int SELECT_SERVER = 0x0f;
    private EditText txtName;
    private EditText txtServer;
    private EditText txtWyglServer;
    private Button btnScan;
    private Button btnSelect;
    private Button btnSave;
    private ReturnCodeE rc = new ReturnCodeE();
    private List<ServerE> lstServer;
    private PopupMenuWindow popMenuWindow;
    private B_SystemServer_Sql bllSystemServer;
    private View lnlMask;
    private AlphaAnimation animOut;
    private LinearLayout lnlServerSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_server_setting);
        bllSystemServer = B_SystemServer_Sql.getInstance(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_server_title);
        mTitleBar.setCenterTitle("服务器设置");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setRightBtnTextXZ("二维码");

        txtName = (EditText) findViewById(R.id.txtName);
        txtServer = (EditText) findViewById(R.id.txtServer);
        txtWyglServer = (EditText) findViewById(R.id.txtWyglServer);
        btnScan = (Button) findViewById(R.id.btnScan);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        btnSave = (Button) findViewById(R.id.btnSave);

        // Created with an empty item list; its clicks arrive in sendClickListenerByBtnText.
        popMenuWindow = new PopupMenuWindow(this, new ArrayList<String[]>(), this);
        lnlServerSetting = (LinearLayout) findViewById(R.id.lnlServerSetting);
        lnlMask = findViewById(R.id.lnlMask);
        // Fades the first-run mask out over 500 ms. Its end listener, set in onResume, unlocks the
        // form.
        animOut = new AlphaAnimation(1.0f, 0.0f);
        animOut.setDuration(500);
    }

    private void initData() {
        // On first run, shows the mask and disables every leaf view of the form except btnScan
        // (see doView).
        if (LocalStoreSingleton.getInstance().getIsFirstRun()) {
            lnlMask.setVisibility(View.VISIBLE);
            traversalView(lnlServerSetting, false);
        }
        
        txtName.setText(Utils.getData(this.getApplicationContext(), "Server_ROOT_KEY"));
        // Only the server URL goes through ServerE.getFormatAddress; the name and wygl address are
        // shown as stored.
        txtServer.setText(ServerE.getFormatAddress(Utils.getData(
                this.getApplicationContext(), "ServerUrl")));
        txtWyglServer.setText(Utils.getData(this.getApplicationContext(), "Server_ROOT"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

            @Override
            public void onAction() {
                ServerE server = new ServerE(txtName.getText().toString(),
                        txtServer.getText().toString(), txtWyglServer.getText()
                                .toString()).getFormat();
                String serverInfo = server.ServerName + ","
                        + server.ServerAddress + ","
                        + server.WyglAddress;
                showServerQrDialog(serverInfo);
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ServerSettingActivity.this, MipcaActivityCapture.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a scanner instance is already in the task, the
                // activities above it are cleared instead of a new one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }
        });

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServerSettingActivity.this, ServerListActivity.class);
                startActivityForResult(intent, SELECT_SERVER);

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only fields count as empty, so "  " is rejected here.
                if (txtName.getText().toString().trim().isEmpty()
                        || txtServer.getText().toString().trim().isEmpty()
                        || txtWyglServer.getText().toString().trim().isEmpty()) {
                    toastShow("请填写完整服务器信息", Toast.LENGTH_SHORT);
                } else {
                    saveServer();
                }
            }
        });

        animOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                lnlMask.setVisibility(View.GONE);
                traversalView(lnlServerSetting, true);
                LocalStoreSingleton.getInstance().storeIsFirstRun(false);
            }
        });
    }

    /**
     * 获取点击功能项的列表
     */
    private ArrayList<String[]> getServerAll() {

        // 生成列表
        ArrayList<String[]> result = new ArrayList<String[]>() {
            // The list is built by an instance initializer in an anonymous ArrayList subclass,
            // which is Serializable and so gets its own serialVersionUID. As a side effect
            // lstServer is reloaded, and sendClickListenerByBtnText searches that list.
            private static final long serialVersionUID = 1L;
            {
                // A local status holder that hides the rc field for this load.
                ReturnCodeE rc = new ReturnCodeE();
                lstServer = bllSystemServer.getAllByPackageName(getPackageName()
                        .toLowerCase(), rc);
                for (int i = 0; i < lstServer.size(); i++) {
                    ServerE item = lstServer.get(i);
                    // The entry whose address equals LocalStoreSingleton.ServerUrl is labelled
                    // with the (当前) suffix. The final item is the cancel label.
                    if (ServerE.isEquals(LocalStoreSingleton.ServerUrl,
                            item.ServerAddress)) {
                        add(new String[] { item.ServerName + "(当前)" });
                    } else {
                        add(new String[] { item.ServerName });
                    }
                }
                add(new String[] { "取消" });
            }
        };
        return result;
    }

    /**
     * 保存服务器
     */
    private void saveServer() {
        ServerE server = new ServerE(txtName.getText().toString(), txtServer.getText()
                .toString(), txtWyglServer.getText().toString()).getFormat();
        // Addresses equal to LocalStoreSingleton.ServerUrl and Server_ROOT mean no switch. For
        // example, a rename alone stays in this branch, which only makes sure the entry is stored
        // and then finishes with RESULT_CANCELED.
        if (ServerE.isEquals(server.ServerAddress,
                LocalStoreSingleton.ServerUrl)
                && ServerE.isEquals(server.WyglAddress,
                        LocalStoreSingleton.Server_ROOT)) {

            // The entry is already in the table, so there is nothing to write and the screen
            // closes at once.
            if (bllSystemServer.getCount(server) > 0) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            } else {
                rc = bllSystemServer.save(server);
                if (rc.Code < 0) {
                    toastShow("保存失败。原因：" + rc.Summary, Toast.LENGTH_SHORT);
                } else {
                    // The new name is stored under Server_ROOT_KEY only after a successful insert,
                    // so ServerListActivity marks it as current.
                    Utils.setData(ServerSettingActivity.this
                            .getApplicationContext(), "Server_ROOT_KEY",
                            server.ServerName);
                    // Returns RESULT_CANCELED even on success, because the active server did not
                    // change.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        } else {
            // Changed addresses touch nothing unless the user confirms the warning.
            showConfirmDialog("警告", "更换服务器将清空手机缓存数据，确认操作？",
                    new OnDialogListener() {

                        @Override
                        public void confirm() {
                            ServerSettingActivity.this.logout(true);
                            // The order is logout(true) first, then the entry's own save(), then
                            // the table is upserted: it updates when getCount finds the entry and
                            // inserts otherwise.
                            server.save();
                            // 已存在则更新，否则新增
                            if (ServerSettingActivity.this.bllSystemServer
                                    .getCount(server) > 0) {
                                rc = ServerSettingActivity.this.bllSystemServer
                                        .update(server);
                            } else {
                                rc = ServerSettingActivity.this.bllSystemServer
                                        .save(server);
                            }

                            // As on the other save path, any non-negative code counts as success.
                            if (rc.Code >= 0) {
                                toastShow("保存成功", Toast.LENGTH_SHORT);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                toastShow("保存失败。原因：" + rc.Summary,
                                        Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }

    /**
     * 底部Dialog回调点击事件
     */
    @Override
    public void sendClickListenerByBtnText(String btnText, int currentKey,
            int curIndex, int allSize) {
        // Every tapped label is toasted before any matching happens.
        toastShow(btnText, Toast.LENGTH_SHORT);
        // The fields are filled only when currentKey is 10, and only from an entry whose
        // ServerName equals the label exactly. The label with the (当前) suffix and the cancel label
        // match no entry.
        if (currentKey == 10) {
            for (int i = 0; i < lstServer.size(); i++) {
                ServerE item = lstServer.get(i);
                if (btnText.equals(item.ServerName)) {
                    txtName.setText(item.ServerName);
                    txtServer.setText(item.ServerAddress);
                    txtWyglServer.setText(item.WyglAddress);
                    toastShow("选择成功，请点击保存", Toast.LENGTH_SHORT);
                }
            }
        }
    }
    
    /**
     * Recurses down to leaf views. ViewGroups keep their own enabled state; only leaves are
     * toggled.
     */
    private void traversalView(ViewGroup lnl, boolean isEnable) {
        int s = lnl.getChildCount();

        for (int i = 0; i < s; i++) {
            View child = lnl.getChildAt(i);
            if (child instanceof ViewGroup) {
                traversalView((ViewGroup) child, isEnable);
            } else {
                doView(child, isEnable);
            }
        }
    }

    private void doView(View view, boolean isEnable) {
        // The scan button stays enabled, because a returning scan is one way to leave first-run
        // mode.
        if (view.getId() == R.id.btnScan) {
            return;
        } else {
            view.setEnabled(isEnable);
        }
    }
    
    private void showServerQrDialog(String serverInfo) {
        // The QR bitmap is a 200 dp square converted to pixels, placed in a layout padded by 20 dp
        // on each side. When the bitmap comes back null, no dialog is shown.
        int qrSize = Utils.dp2px(this, 200);
        Bitmap qrCodeBitmap = BitmapUtils.getBitmapFromQrCodeStr(serverInfo,
                qrSize);

        if (qrCodeBitmap != null) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundResource(R.drawable.corner_bg);
            int padding = Utils.dp2px(this, 20);
            linearLayout.setPadding(padding, padding, padding, padding);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(qrCodeBitmap);
            linearLayout.addView(imageView, qrSize, qrSize);

            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.MyDialogDefault);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.setContentView(linearLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the first-run flag is set, back starts the fade-out instead of leaving. The flag
        // is cleared only when the animation ends.
        if (LocalStoreSingleton.getInstance().getIsFirstRun()) {
            lnlMask.startAnimation(animOut);
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果（在界面上显示）
        switch (requestCode) {
        case SCANNIN_GREQUEST_CODE:
            // Any return from the scanner, including a cancelled one, ends first-run mode if the
            // mask is still up.
            if(lnlMask.getVisibility() == View.VISIBLE){
                lnlMask.setVisibility(View.GONE);
                traversalView(lnlServerSetting, true);
                LocalStoreSingleton.getInstance().storeIsFirstRun(false);
            }
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                String[] results = result.split(",");
                if (results.length == 3) {
                    txtName.setText(results[0]);
                    txtServer.setText(results[1]);
                    txtWyglServer.setText(results[2]);
                    toastShow("扫描成功，请点击保存", Toast.LENGTH_SHORT);
                } else {
                    toastShow("二维码信息不正确", Toast.LENGTH_SHORT);
                }
            }
            break;
        case SELECT_SERVER:
            // ServerListActivity returns RESULT_OK only after a confirmed switch, so this screen
            // reports the same result and closes.
            if (resultCode == RESULT_OK) {
                toastShow("保存成功", Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
    }
}
