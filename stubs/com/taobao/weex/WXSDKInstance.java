// Stand-in for Weex's WXSDKInstance: one page. Weex is a JavaScript rendering engine that isn't rebuilt, so rendering a bundle ends in onException with the bundle's address.
package com.taobao.weex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    public static final String ERROR_NO_ENGINE = "wx_no_js_engine";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void runOnUiThread(Runnable action) {
        if (context instanceof Activity) ((Activity) context).runOnUiThread(action);
        else handler.post(action);
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        handler.post(() -> {
            if (renderListener != null) renderListener.onException(this, ERROR_NO_ENGINE, "no Weex JavaScript engine to render " + url);
        });
    }

    /**
     * Does nothing here, while Weex's instance passes resume and pause on to the page's modules
     * and components.
     */
    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        handler.removeCallbacksAndMessages(null);
        renderListener = null;
    }
}
