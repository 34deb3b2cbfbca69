// Stand-in for Weex's JSCallback: answers a page's call, once or (keep alive) several times.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
