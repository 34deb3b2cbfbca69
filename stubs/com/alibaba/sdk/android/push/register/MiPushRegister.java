// Stand-in for Aliyun mobile push's Xiaomi channel register: the Xiaomi push service is a phone vendor's host, absent here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    /** Returns whether the Xiaomi channel was registered: never, as no Xiaomi push service runs on this device. */
    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
