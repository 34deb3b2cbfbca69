/*
 * Forces a 10-second timeout onto every Weex HTTP request, replacing any timeout already set, then
 * passes the request unchanged to the SDK's default adapter.
 */
package com.brirador.wygljava.weex.adapter;

import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

public class WeexHttpAdapter extends DefaultWXHttpAdapter {
    @Override
    public void sendRequest(WXRequest request, IWXHttpAdapter.OnHttpListener listener) {
        request.timeoutMs = 10 * 1000;
        super.sendRequest(request, listener);
    }
}
