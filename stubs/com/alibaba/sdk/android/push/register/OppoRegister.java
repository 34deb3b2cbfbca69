// Stand-in for Aliyun mobile push's OPPO channel register: the OPPO push service is a phone vendor's host, absent here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    /** Returns whether the OPPO channel was registered: never, as no OPPO push service runs on this device. */
    public static boolean register(Context context, String appKey, String appSecret) {
        return false;
    }
}
