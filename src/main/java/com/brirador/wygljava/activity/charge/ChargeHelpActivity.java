/*
 * Shows a help page in a WebView with a title bar, a progress bar and a refresh button. open()
 * starts the activity with the page address in the "URL" extra, which initData loads once
 * initWebView has set up the clients. Each page load hides the WebView, then injects a script that
 * hides page elements and fades the view back in. Back steps through the WebView history first,
 * and onDestroy detaches and destroys the WebView.
 */
package com.brirador.wygljava.activity.charge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

// 帮助说明Web页
public class ChargeHelpActivity extends BaseActivity {
    /**
     * 以枚举的形式维护帮助页面Id
     */
    public enum HelpUrlEnum {
        CHARGE_HELP("1943483"),
        TEST_HELP("1943483");
        private String pageId;

        HelpUrlEnum(String pageId) {
            this.pageId = pageId;
        }

        public String getUrl() {
            String url = "http://docs.example:8090/plugins/servlet/mobile?contentId=@pageId#content/view/@pageId";
            // Both placeholders are replaced; pageId is used as a regex replacement, so it must
            // not contain $ or \.
            return url.replaceAll("@pageId", pageId);
        }
    }

    private HomeTitleBar titleBar;
    private ProgressBar progressbar;
    private WebView webView;

    /**
     * 打开Web页面
     *
     * @param context
     */
    public static void open(Context context, HelpUrlEnum helpUrl) {
        // The address travels as the "URL" extra that initData reads.
        Intent intent = new Intent(context, ChargeHelpActivity.class);
        intent.putExtra("URL", HelpUrlEnum.CHARGE_HELP.getUrl());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_charge_help);
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("操作说明");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRighVisibleSM(View.VISIBLE);
        titleBar.setRighBackgroundSM(R.drawable.basic_refresh);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();

        initData();
        initListener();
    }

    private void initData() {
        String url = getIntent().getStringExtra("URL");
        webView.loadUrl(url);
    }

    private void initListener() {
        //Title右边按钮点击响应：刷新
        titleBar.setmCommonTopbarLeftBtnListenerSM(new HomeTitleBar.CommonTopbarRightBtnListenerSM() {
            @Override
            public void onAction() {
                webView.reload();
            }
        });

        //拦截长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView shows no selection or
                // context menu.
                return true;
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 开启JS
        // Page scripts can call setTitle on the object registered under the name "IJavaScript" to
        // change the title bar.
        webView.addJavascriptInterface(new IJavaScript(), "IJavaScript");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书错误时取消加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The view is made invisible at load start so the page is not seen before the
                // injected script hides its elements.
                setAlpha(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Waits 500 ms before injecting; if one of the queried elements is missing the
                // script stops there, but the fade-in below still runs because it is on the Java
                // side.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏页头、横幅、标题等元素
                        view.loadUrl("JavaScript:function custom(){" +
                                "document.querySelectorAll('.header')[1].style.display='none';" +
                                "document.querySelector('.content-meta-outer').style.display='none';" +
                                "document.querySelector('.app-banner').style.display='none';" +
                                "document.querySelector('.content-title').style.display='none';" +
                                "} custom();");
                        setAlpha(false);
                    }
                }, 500);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets links open inside this WebView instead of leaving the app.
                return false; //由WebView自行加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressbar.setProgress(newProgress);
                // Hidden at 100 and shown again when a later load reports lower progress.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setAlpha(boolean isStart) {
        if (isStart) {
            webView.setAlpha(0);
        } else {
            //淡入效果
            AlphaAnimation alphaAnimation = new AlphaAnimation(webView.getAlpha(), 1);
            alphaAnimation.setDuration(150);
            webView.startAnimation(alphaAnimation);
            webView.setAlpha(1);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // 返回上一页面
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     *js关联方法
     */
    private final class IJavaScript {
        @JavascriptInterface
        public void setTitle(final String title) {
            // Methods called from page scripts do not run on the UI thread, so the title change is
            // posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setCenterTitle(title);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The decor view's children are removed so the WebView is detached from the window before
        // it is stopped, its clients cleared and it is destroyed, leaving no callback to reach
        // this activity's views.
        ViewGroup mDecorView = (ViewGroup) getWindow().getDecorView();
        mDecorView.removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
