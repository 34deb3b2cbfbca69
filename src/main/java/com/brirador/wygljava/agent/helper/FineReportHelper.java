/*
 * Hands the signed-in user's account to report viewing in one of two ways. openH5 appends the
 * URL-encoded account to a menu entry's web URL and opens it in the app's webview. open launches a
 * fixed activity in a separate app package, passing account, password, server address and server
 * name as intent extras. If that launch throws, showErrorMsg shows a dialog whose positive button
 * opens a download page in a browser. getInstance lazily creates and returns one shared instance,
 * which holds only constant fields.
 */
package com.brirador.wygljava.agent.helper;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.application.MenuUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FineReportHelper {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static FineReportHelper instance;

    private final String PACKAGE_NAME = "com.brirador.wygl.finereport";
    private final String CLASS_NAME = "com.example.test.TestLoginActivity";
    private final String SERVER_IP = "http://report.customer.example:8075/WebReport/ReportServer";
    private final String SERVER_Name = "数据分析";
    private final String PLUGIN_DOWNLOAD_URL = "https://www.pgyer.com/Gcr3";

    private FineReportHelper() {

    }

    public static FineReportHelper getInstance() {
        if (instance == null) {
            instance = new FineReportHelper();
        }
        return instance;
    }

    public void openH5(Context context) {
        String userAccount = LocalStoreSingleton.getInstance().getUserAccount();
        try {
            // The GB2312 charset turns non-ASCII characters into percent-encoded bytes of that
            // charset; if it is unsupported, the stack trace is printed and the account is
            // appended unencoded.
            userAccount = URLEncoder.encode(userAccount,"GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The account is joined with "&" rather than "?", so it is added to the query string
        // already present in menu entry 22's WebURL.
        MenuE menuE = MenuUtils.GetOAMenuUrl(22);
        menuE.WebURL += "&username=" + userAccount;
        context.startActivity(MenuUtils.GetWebviewIntent(context, menuE));
    }

    // Launches the external report app; shows a download prompt if it is not installed
    public void open(Context context) {
        String userAccount = LocalStoreSingleton.getInstance().getUserAccount();
        String password = "YOUR_REPORT_PASSWORD";
        // If either value is empty, a toast is shown and the method returns before any intent is
        // built.
        if (TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(password)) {
            Toast.makeText(context, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // The explicit component names one activity in another package; if that app is not
        // installed, startActivity throws ActivityNotFoundException, which the catch below turns
        // into the download dialog.
        ComponentName componentName = new ComponentName(PACKAGE_NAME, CLASS_NAME);
        intent.setComponent(componentName);
        intent.putExtra("username", userAccount);
        intent.putExtra("password", password);
        intent.putExtra("serverIp", SERVER_IP);
        intent.putExtra("serverName", SERVER_Name);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showErrorMsg(context);
        }
    }

    /**
     * context is final because the anonymous click listener captures it to start the browser
     * intent.
     */
    private void showErrorMsg(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提醒");
        builder.setMessage("请下载帆软app, 下载完成后, 回到此页面继续点击 \"数据分析\"");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLUGIN_DOWNLOAD_URL));
                context.startActivity(intent);
            }
        });
        builder.show();
    }
}
