// Stand-in for Weex's WXModule: the base of native modules; mWXSDKInstance is the page that uses the module.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
