/*
 * Keeps an unread count in a private preference file. On each change it stores the count and
 * broadcasts a badge-update intent carrying the count, package name and launcher activity class.
 * setXiaomiBadge separately sets a count on a Notification by reflection when its class has the
 * needed field.
 */
package com.brirador.wygljava.agent.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brirador.wygljava.application.GlobalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 桌面图标角标：未读推送条数
 */
public class BadgeUtils {

    private static final String PREF_NAME = "badge";
    private static final String KEY_COUNT = "count";

    /** 小米桌面：通知自带的角标数 */
    public static void setXiaomiBadge(Notification notification, int count) {
        // Any reflection failure, such as a missing field or method, is swallowed, so the call
        // does nothing there.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            // 非小米系统没有extraNotification
        }
    }

    /** 角标数加一 */
    public static void addAppIconCountByOne(Context context) {
        setCount(context, getSp(context).getInt(KEY_COUNT, 0) + 1);
    }

    /** 消息已读：角标数减一 */
    public static void markerChange() {
        Context context = GlobalApplication.getInstance();
        // Clamped at zero, so with no count stored it stays 0; it uses the application context, so
        // no Context argument is needed.
        setCount(context, Math.max(getSp(context).getInt(KEY_COUNT, 0) - 1, 0));
    }

    private static void setCount(Context context, int count) {
        // apply writes asynchronously; the broadcast carries the new value directly rather than
        // re-reading it.
        getSp(context).edit().putInt(KEY_COUNT, count).apply();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Empty string when the package has no launch intent or component.
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
