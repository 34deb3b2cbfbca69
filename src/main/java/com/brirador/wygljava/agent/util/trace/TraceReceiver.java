/*
 * Acquires the injected wake lock when the screen turns off and releases it on screen-on or
 * user-present; a trace GPS status broadcast is only logged.
 */
package com.brirador.wygljava.agent.util.trace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

/**
 * 轨迹采集中的屏幕广播：熄屏时持有唤醒锁，使采集和上传继续；亮屏时释放
 */
public class TraceReceiver extends BroadcastReceiver {

    private final PowerManager.WakeLock wakeLock;

    public TraceReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The isHeld checks keep acquire and release paired, so repeated screen-off broadcasts
            // do not stack acquisitions and release never runs on a lock that is not held. A null
            // lock makes both branches do nothing.
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } else if ("com.baidu.trace.action.GPS_STATUS".equals(action)) {
            Log.d("TraceReceiver", "GPS status: " + intent.getStringExtra("statusMessage"));
        }
    }
}
