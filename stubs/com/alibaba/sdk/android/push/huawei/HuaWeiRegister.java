// Stand-in for Aliyun mobile push's Huawei channel register: the Huawei push service is a phone vendor's host, absent here, so registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    /** Returns whether the Huawei channel was registered: never, as no Huawei push service runs on this device. */
    public static boolean register(Application application) {
        return false;
    }
}
