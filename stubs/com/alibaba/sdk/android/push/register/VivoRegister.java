// Stand-in for Aliyun mobile push's vivo channel register: the vivo push service is a phone vendor's host, absent here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    /** Returns whether the vivo channel was registered: never, as no vivo push service runs on this device. */
    public static boolean register(Context context) {
        return false;
    }
}
