// Stand-in for Aliyun mobile push's PushServiceFactory: a local push service. Registering gives this install's own device id (kept in its preferences); the channel switch is kept locally; tag calls need the push cloud, which can't be reached, so they fail.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final String PREFS = "alicloud_push_standin";
    private static LocalPushService service;

    public static void init(Context context, String appKey, String appSecret) {
        if (service == null) service = new LocalPushService(context.getApplicationContext(), appKey);
    }

    /** Null before init, as the SDK's is. */
    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static final class LocalPushService implements CloudPushService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final SharedPreferences prefs;
        private final String appKey;
        private String deviceId;
        private int logLevel;

        LocalPushService(Context context, String appKey) {
            this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            this.appKey = appKey;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (appKey == null || appKey.isEmpty()) {
                answerFailed(callback, "10001", "appKey is empty");
                return;
            }
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                // The id is a random UUID without its four hyphens, so it is 32 hex characters; it
                // is made once and reused afterwards. The Aliyun SDK instead gets its device id by
                // registering with the push cloud.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", id).apply();
            }
            deviceId = id;
            log("registered, deviceId " + id);
            String response = id;
            handler.post(() -> callback.onSuccess(response));
        }

        @Override
        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void checkPushChannelStatus(CommonCallback callback) {
            String status = prefs.getBoolean("channelOn", true) ? "on" : "off";
            handler.post(() -> callback.onSuccess(status));
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            prefs.edit().putBoolean("channelOn", true).apply();
            handler.post(() -> callback.onSuccess("on"));
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            prefs.edit().putBoolean("channelOn", false).apply();
            handler.post(() -> callback.onSuccess("off"));
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            answerFailed(callback, "network", "the push cloud can't be reached");
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            answerFailed(callback, "network", "the push cloud can't be reached");
        }

        private void answerFailed(CommonCallback callback, String code, String message) {
            log(code + ": " + message);
            if (callback != null) handler.post(() -> callback.onFailed(code, message));
        }

        private void log(String message) {
            if (logLevel > 0) Log.d("CloudPushService", message);
        }
    }
}
