/*
 * Hands stored login and server settings to JavaScript as one positional array. The values come
 * from LocalStoreSingleton, plus token fields read when the module is created.
 */
package com.brirador.wygljava.weex.module;

import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class WXStorageExtendModule extends WXBaseModule {

    private LocalStoreSingleton storage = LocalStoreSingleton.getInstance();
    /**
     * Fetched once per module instance rather than on each call.
     */
    private YaZhuShouHelper.YaZhuShouE yaZhuShou = YaZhuShouHelper.getLocalAccessToken();//获取压筑手本地存储信息

    @JSMethod(uiThread = false)
    public void getNativeConfig(JSCallback callback) {

        // JavaScript reads this array by index, so adding or reordering entries shifts every later
        // position; the first entry is passed through HDZCUtils.getServerUrl.
        callback.invoke(new Object[]{
                HDZCUtils.getServerUrl(storage.getServerUrl()),
                storage.getServer_ROOT(),
                storage.getExtID(),
                storage.getUserToken(),
                storage.getUserId(),
                storage.getUserName(),
                storage.getPrecinctID(),
                storage.getPrecinctName(),
                storage.getJavaApiURL(),
                yaZhuShou.accessToken,
                yaZhuShou.session_key,
                yaZhuShou.session_secret,
                yaZhuShou.apiUrl,
                storage.getSubDBConfigID()
        });
    }
}
