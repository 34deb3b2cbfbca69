package com.brirador.wygljava.weex.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the Weex page that {@link com.brirador.wygljava.weex.Weex#startActivity} names (extra "url"): an address on
 * the web as it is, a route such as "dist/index.js?x=1" from the app's assets. The other extras are the route's
 * query values, which the page reads through getParam. Opened again in single-top mode, it shows the new page.
 */
public class WeexRenderActivity extends WeexBaseActivity {

    private static final String ASSET_ROOT = "file:///android_asset/";

    private FrameLayout fmlContainer;
    private TextView txvError;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_weex_render);
        initTitleBar((HomeTitleBar) findViewById(R.id.titleBar));
        fmlContainer = (FrameLayout) findViewById(R.id.fmlContainer);
        txvError = (TextView) findViewById(R.id.txvError);
        // With no "url" extra, render() shows nothing.
        url = getIntent().getStringExtra("url");
        render();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as reads of the query extras, see the new
        // extras.
        setIntent(intent);
        url = intent.getStringExtra("url");
        // The instance is reset before rendering, so the new page does not land on the old
        // instance.
        weexReset();
        render();
    }

    @Override
    public void render() {
        fmlContainer.removeAllViews();
        txvError.setVisibility(View.GONE);
        if (url == null) {
            return;
        }
        String bundleUrl = url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") ? url : ASSET_ROOT + url;
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        String pageName = pageNameOf(bundleUrl);
        mWXSDKInstance.renderByUrl(pageName, bundleUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /** The page's name: its file, without the query. */
    private static String pageNameOf(String bundleUrl) {
        String path = bundleUrl.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Cleared first so only the newest page view is shown.
        fmlContainer.removeAllViews();
        fmlContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        txvError.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Loading dialogs are closed so the error text is visible.
        mLoad.dismissAllDialog(this, false);
        txvError.setText("页面加载失败\n" + msg);
        txvError.setVisibility(View.VISIBLE);
    }
}
