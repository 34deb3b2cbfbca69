/*
 * Starts system screens from any Context: the browser for a web address, the dialer for a phone
 * number, and the login screen on a fresh task.
 */
package cn.obtelio.greenhome.manager.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.obtelio.greenhome.manager.ui.LoginActivity;

public class ActivityUtil {

    /**
     * 用浏览器打开
     *
     * @param context 上下文
     * @param url     url地址
     */
    public static void startNaiveBrowserActivity(Context context, String url) {
        String u;
        if (!url.contains("http")) {
            u = "http://" + url;
        } else {
            u = url;
        }
        Uri uri = Uri.parse(u);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets a non-Activity context, such as an application context, start the
        // activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * 拨号
     *
     * @param context 上下文
     * @param phone   电话号码
     */
    public static void startCallActivity(Context context, String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; any failure, such as no
            // app handling the intent, ends in a toast instead of a crash.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "拨号失败");
        }
    }

    /**
     * 跳转登录首页
     *
     * @param context 上下文
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the target task, so the
        // login screen becomes the only one and back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
