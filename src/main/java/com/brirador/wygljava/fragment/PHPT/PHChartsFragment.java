/*
 * Shows a hospital charts web page inside a WebView and manages its reloads. The page address is
 * built from the stored server root and hospital shop id. initView configures the WebView once,
 * and initData builds the URL, starts the load and installs the page and progress callbacks. A
 * load error shows the error layout and blanks the WebView, and tapping that layout reloads the
 * saved URL. The static refresh flag makes the next onResume repeat initData.
 */
package com.brirador.wygljava.fragment.PHPT;

import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jaeger.library.StatusBarUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.fragment.BaseFragment;

public class PHChartsFragment extends BaseFragment {


    private WebView webView;
    /**
     * Static, so it is shared by every instance; setting it to true makes the next onResume reload
     * the page once, and onResume then clears it.
     */
    public static boolean IsNeedRefreashCharts = false;

    /**
     * Holds the last charts URL built by initData; the error retry reloads it, so it must not be
     * overwritten with the blank page.
     */
    private String webUrl = "about:blank";
    /**
     * Loaded after an error so the WebView drops the failed page's contents.
     */
    private final String EMPTY_URL = "about:blank";
    private LinearLayout lnlErrorMsg;
    private ProgressBar webview_bar;


    /**
     * initView must run before initData, because initData uses the webView, lnlErrorMsg and
     * webview_bar fields that initView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phweb, container, false);

        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), view.findViewById(R.id.rylt_all));

        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {

        webView=(WebView)view.findViewById(R.id.webView);
        webview_bar=(ProgressBar)view.findViewById(R.id.webview_bar);

        lnlErrorMsg = (LinearLayout) view.findViewById(R.id.lnlErrorMsg);
        // Hidden until onReceivedError shows it.
        lnlErrorMsg.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);



        // 启用应用缓存，但页面加载时不使用缓存
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据。
        // LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE：不使用缓存，只从网络获取数据。
        webSettings.setAppCacheEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network, so a reload shows current chart data
        // rather than a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        /**显示网络图片 */
        webView.getSettings().setBlockNetworkImage(false);//显示网络图片

        // 5.0以上开启混合模式，加载https和http混合的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both this call and setAcceptThirdPartyCookies only exist from API level 21, hence
            // the version check around them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            //关键代码 允许Webview从任何来源加载内容，即使此来源是不安全的
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }


        webSettings.setDomStorageEnabled(true); // DOM Storage
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setNeedInitialFocus(false); //当webview调用requestFocus时为webview设置节点
        webSettings.setUseWideViewPort(true); //扩大比例的缩放
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setDisplayZoomControls(false); //隐藏原始缩放控制条

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // Remote inspection of page content is switched on only for debuggable builds, and only on
        // API 19 and above where the method exists.
        if (Build.VERSION.SDK_INT >= 19 && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
   }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so one request gives exactly one reload.
        if (IsNeedRefreashCharts){
            IsNeedRefreashCharts = false;
            initData();
        }

        // A new listener replaces the old one on each resume; the retry hides the error layout and
        // reloads webUrl, not the blank page currently shown.
        lnlErrorMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnlErrorMsg.setVisibility(View.GONE);
                webView.loadUrl(webUrl);
            }
        });

    }

    /**
     * Also called from onResume, so each refresh rebuilds the URL from the current hospital and
     * installs fresh client objects on the same WebView.
     */
    private void initData() {

        webUrl = LocalStoreSingleton.getInstance().Server_ROOT + "h5forapp/charts?hosId=" + LocalStoreSingleton.getInstance().getPHHospital().shopId;
        Log.d("OMG", webUrl);

        webView.loadUrl(webUrl);

        //使用自己的WebViewClient来处理页面跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                // webUrl is left unchanged here, which lets the error layout's retry reload the
                // charts page.
                lnlErrorMsg.setVisibility(View.VISIBLE);
                webView.loadUrl(EMPTY_URL);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system through ACTION_VIEW, and returning true stops the
                // WebView from trying to load them; any other URL returns false and loads in the
                // WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //键盘的回退监听
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // At 100 the bar is made INVISIBLE, so it keeps its layout space; below 100 it is
                // updated and shown again if it was hidden.
                if (progress == 100) {
                    webview_bar.setVisibility(View.INVISIBLE);
                } else {
                    webview_bar.setProgress(progress);
                    if (webview_bar.getVisibility() != View.VISIBLE) {
                        webview_bar.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

}
