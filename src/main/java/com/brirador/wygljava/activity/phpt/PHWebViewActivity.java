/*
 * Shows the page named by the "WEBURL" extra in a WebView, with a progress bar, a tappable error
 * panel that retries the load, and a back button that closes the screen. initView reads the URL
 * and configures the WebView, including a script object registered as "android". initData then
 * starts the load and installs the page and progress callbacks. Page script can call Close on that
 * object, which sets the refresh flags of the nurse-worker and chart fragments and closes the
 * screen. "tel:" links are passed to the system instead of being loaded.
 */
package com.brirador.wygljava.activity.phpt;

import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.fragment.PHPT.PHChartsFragment;
import com.brirador.wygljava.fragment.PHPT.PHNurWokersFragment;

public class PHWebViewActivity extends BaseActivity
{
    private WebView webView;
    private ProgressBar webview_bar;
    private Button btn_back;

    /**
     * Replaced in initView by the "WEBURL" extra; the error panel's tap handler loads it again.
     */
    private String webUrl = "about:blank";
    /**
     * Loaded after a load error so that the error panel appears over an empty page.
     */
    private final String EMPTY_URL = "about:blank";

    private LinearLayout lnlErrorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_phweb);

        initView();
        initData();
    }

    //js交互，关闭时刷新上级页面
    public class JavaScriptInterface
    {
        @JavascriptInterface
        public void Close(String res)
        {
            Log.d("OMG", res);
            PHNurWokersFragment.IsNeedRefreashWorkers = true;
            PHChartsFragment.IsNeedRefreashCharts = true;
            finish();
        }
    }

    private void initView()
    {
        // Read before initData runs, since initData logs and loads this value.
        webUrl = this.getIntent().getStringExtra("WEBURL");
        webView = (WebView) findViewById(R.id.webView);
        webview_bar = (ProgressBar) findViewById(R.id.webview_bar);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        lnlErrorMsg = (LinearLayout) findViewById(R.id.lnlErrorMsg);
        lnlErrorMsg.setVisibility(View.GONE);
        // Only the methods marked @JavascriptInterface on this object are callable from page
        // script under the name "android".
        webView.addJavascriptInterface(new JavaScriptInterface(), "android");
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);//是否使用 JavaScript

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许 JavaScript 打开窗口

        webSettings.setBuiltInZoomControls(true);//可使用内置缩放机制
        webSettings.setPluginState(WebSettings.PluginState.ON);//可使用插件 过时
        webSettings.setAppCacheEnabled(true);//可应用缓存
        webSettings.setDisplayZoomControls(false);//不显示缩放控件

        // Pages always load from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        webView.getSettings().setBlockNetworkImage(false);//是否阻止网络图像
        // On API 21 and above, mixed HTTP content inside HTTPS pages is refused and third-party
        // cookies are accepted for this view.
        if (Build.VERSION.SDK_INT >= 21)//5.0之后的，禁止混合模式
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        webSettings.setDomStorageEnabled(true);//DOM储存API可用  localStorage
        webSettings.setAllowFileAccess(true);//启用或禁用在WebView中访问文件数据

        webSettings.setNeedInitialFocus(false);//不需要初始焦点
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadsImagesAutomatically(true);//加载图片
        webSettings.setLoadWithOverviewMode(true);//缩放至进入窗口大小
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条覆盖在内容之上

        // Remote inspection of the WebView is turned on only on API 19+ and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Tapping the error panel hides it and retries the original URL.
        lnlErrorMsg.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                lnlErrorMsg.setVisibility(View.GONE);
                webView.loadUrl(webUrl);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void initData()
    {
        Log.d("OMG", webUrl);
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // On a load error the panel is shown and the blank page is loaded, leaving webUrl
                // unchanged for the retry.
                super.onReceivedError(view, errorCode, description, failingUrl);
                lnlErrorMsg.setVisibility(View.VISIBLE);
                webView.loadUrl(EMPTY_URL);
            }

            //true 用于打开电话界面 同时阻拦了webview默认事件
            // false 不做任何处理  保持了webview默认事件
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Example: a "tel:" link opens the system's handler through ACTION_VIEW, and true
                // stops the WebView from loading it; any other URL returns false and loads in
                // place.
                if (url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else
                {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
            {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100. Below that it shows the value and is made visible again,
                // so a second load after a finished one shows the bar anew.
                if (newProgress == 100)
                {
                    webview_bar.setVisibility(View.INVISIBLE);
                }
                else
                {
                    webview_bar.setProgress(newProgress);
                    if (webview_bar.getVisibility() != View.VISIBLE)
                    {
                        webview_bar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Delegates to the inherited back handling; the WebView's page history is not consulted
        // here.
        super.onBackPressed();
    }


}
