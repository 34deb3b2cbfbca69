/*
 * Gives Weex modules the bound instance's context and the activity held in WeexBaseActivity's
 * static mActivityInstance field.
 */
package com.brirador.wygljava.weex.module;

import android.content.Context;

import com.brirador.wygljava.weex.core.WeexBaseActivity;
import com.taobao.weex.common.WXModule;

public class WXBaseModule extends WXModule {

    public Context getContext() {
        return mWXSDKInstance.getContext();
    }

    public WeexBaseActivity getActivity() {
        return WeexBaseActivity.mActivityInstance;
    }
}
