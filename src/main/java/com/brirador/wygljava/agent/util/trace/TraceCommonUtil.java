/*
 * Static helpers for the track feature. They detect a zero coordinate and convert between
 * millisecond timestamps, formatted strings and second timestamps. They also store the last known
 * location into a TraceUtil's preferences and find the name of the current process.
 */
package com.brirador.wygljava.agent.util.trace;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 轨迹功能的通用方法
 */
public class TraceCommonUtil {

    /** 经纬度都为0表示没有位置 */
    public static boolean isZeroPoint(double latitude, double longitude) {
        // Uses a tolerance of 1e-6 degrees, so values such as 0.0000004 count as zero.
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }

    /** 毫秒时间转为"yyyy-MM-dd HH:mm:ss" */
    public static String getHMS(long timestamp) {
        // Takes milliseconds, whereas toTimeStamp returns seconds, so a round trip needs
        // multiplying by 1000.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }

    /** "yyyy-MM-dd HH:mm:ss"转为秒级时间戳，无法解析时为0 */
    public static long toTimeStamp(String time) {
        try {
            // Null input or text that does not match the pattern returns 0; the division by 1000
            // turns milliseconds into seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 把最近一次位置保存到轨迹配置，下次打开地图时作为中心点 */
    public static void saveCurrentLocation(TraceUtil traceUtil) {
        if (traceUtil.trackConf == null) {
            return;
        }
        SharedPreferences.Editor editor = traceUtil.trackConf.edit();
        // Written as one "latitude;longitude;time" string under last_location, using the static
        // fields of TraceCurrentLocation.
        editor.putString("last_location", TraceCurrentLocation.latitude + ";" + TraceCurrentLocation.longitude
                + ";" + TraceCurrentLocation.locTime);
        editor.apply();
    }

    /** 当前进程名 */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the manager is unavailable or no running process matches this pid.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
