/*
 * Activity that hosts a WebView under a HomeTitleBar and loads the URL from the intent. Both the
 * title bar's left button and the back key go through onBackPressed, so the page history is walked
 * back before the screen closes.
 */
package com.brirador.wygljava.views.basic_views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brirador.wygljava.R;

/**
 * Shows a web page: extra "matterUrl" is loaded, "matterTitle" is the title (the page's own title
 * when none is given). Back goes back in the page history first.
 */
public class WebViewActivity extends AppCompatActivity {

    private HomeTitleBar mTitleBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_webview);
        // Captured as final so the chrome client can check later whether a title was supplied.
        final String title = getIntent().getStringExtra("matterTitle");
        mTitleBar = (HomeTitleBar) findViewById(R.id.webview_title);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(title);
        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title replaces the title bar text only when the intent gave none
                // or an empty one.
                if (title == null || title.isEmpty()) {
                    mTitleBar.setCenterTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("matterUrl");
        // Without the extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
