package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.WebViewMenuPopWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

public class ChargeWebViewActivity extends BaseActivity {
    private final String TAG = "ChargeWebViewActivity";
    private final String EMPTY_URL = "about:blank";
    /**
     * Current page address; it starts as about:blank and onCreate replaces it from the intent
     * extras.
     */
    String matterUrl = EMPTY_URL;
    /**
     * Server marker that isNeedFilter looks for inside addresses; nothing in this class assigns it
     * beyond this initial value.
     */
    String serverUrl = "";

    private TextView backBtn;
    private LinearLayout lnlErrorMsg;
    private ProgressBar webview_bar;
    //构建WebView
    private WebView webView;
    private boolean isShowUrlTitle = false;
    private boolean isShowCenterArrowBtn = false;

    public static final String ShowCenterArrowBtn = "ShowCenterArrowBtn";       //传入Boolean,是否显示下拉按钮
    public static final String MODETYPE = "MODETYPE";
    private int modeType = 0;
    private String firstUrl = EMPTY_URL;

    private String Title = "";  //需要显示的标题


    private long SharePicFileID = 0;
    private String ShareURL = null;
    private String ShareTitle = "";
    private String ShareSummary = "";
    private boolean isNeedShare = false;

    private WebViewMenuPopWindow popWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_a_charge_webview);

        {
            isShowCenterArrowBtn = getIntent().getBooleanExtra(ShowCenterArrowBtn, false);
            firstUrl = getIntent().getStringExtra("URL");
            Title = getIntent().getStringExtra("Title");
            modeType = getIntent().getIntExtra(MODETYPE, 0);
            if (modeType == 1) {
                matterUrl = firstUrl + "PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID();
            } else {
                matterUrl = firstUrl;
            }
        }

        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Tapping the centre title does something only when the arrow extra was true and modeType
        // is 1. Request code 999 is the one onActivityResult checks for.
        mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {
            @Override
            public void onAction() {
                if (isShowCenterArrowBtn) {
                    if (modeType == 1) {
                        // 跳转到选择小区界面
                        Intent intent = new Intent();
                        intent.setClass(ChargeWebViewActivity.this, SettingPrecinctActivity.class);
                        startActivityForResult(intent, 999);
                    }
                }
            }
        });


        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                doFinish();
            }
        });
        mTitleBar.setmCommonTopbarLeftBtnListenerSM(new HomeTitleBar.CommonTopbarRightBtnListenerSM() {
            @Override
            public void onAction() {
                // 显示下拉菜单
                popWindow = new WebViewMenuPopWindow(ChargeWebViewActivity.this, new WebViewMenuPopWindow.OnClickPos() {
                    @Override
                    public void onClickItem(int pos) {
                        // Item 1 reloads matterUrl and item 2 shares using the Share* fields. Any
                        // other position only closes the menu, which happens after every choice.
                        switch (pos) {
                            case 1: {
                                webView.loadUrl(matterUrl);
                                break;
                            }
                            case 2: {

                                //分享
                                showShareFormTitle(ShareTitle, MenuUtils.GetImageUrlByFileID(SharePicFileID), ShareURL, ShareSummary);

                                break;
                            }
                        }
                        popWindow.dismissPopupWindow();
                    }
                }, isNeedShare, false);
                popWindow.showPopupWindow(mTitleBar, 0, false);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
        // The error overlay doubles as a retry button: tapping it hides the overlay and reloads
        // the current address.
        lnlErrorMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnlErrorMsg.setVisibility(View.GONE);
                webView.loadUrl(matterUrl);
            }
        });
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.webview_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setRighBackgroundSM(R.drawable.webview_more);
        mTitleBar.setRighVisibleSM(View.VISIBLE);
        mTitleBar.setCenterTitle(Title);
        if (isShowCenterArrowBtn)
            mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);
        // With no title supplied, isShowUrlTitle lets onReceivedTitle replace the bar's title with
        // each loaded page's title.
        if (mTitleBar.getCenterTitle().isEmpty()) {
            isShowUrlTitle = true;
        }
        backBtn = (TextView) this.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.GONE);
        lnlErrorMsg = (LinearLayout) this.findViewById(R.id.lnlErrorMsg);
        lnlErrorMsg.setVisibility(View.GONE);

        webview_bar = (ProgressBar) this.findViewById(R.id.webview_bar);
        webView = (WebView) this.findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        //设置支持Js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies, even with the
        // app cache enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(false);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging through Chrome DevTools is enabled on KitKat and later for every
            // WebView in the process, in debuggable builds only.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void initData() {
        // The first load of the address built in onCreate.
        webView.loadUrl(matterUrl);
        //拦截页面跳转、资源请求和加载错误
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The overlay appears only when the device reports no network; errors while online
                // leave the page as it is. Loading about:blank clears the failed page behind the
                // overlay.
                if (!PublicFunction.IsNetworkEnabled(ChargeWebViewActivity.this)) {
                    lnlErrorMsg.setVisibility(View.VISIBLE);
                    webView.loadUrl(EMPTY_URL);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: links go to whichever app handles ACTION_VIEW, normally the dialer. Because
                // they are not http(s), the return value below also cancels loading them in the
                // WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    ChargeWebViewActivity.this.startActivity(intent);
                }
                //分享
                if (url.startsWith("share://")) {
                    showShare(url.replace("share://", ""));
                }
                // Plain http(s) links and redirects load in this WebView; any other scheme is
                // cancelled.
                return !url.startsWith("http://") && !url.startsWith("https://");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // An empty response with no MIME type, encoding or body stops the request from
                // reaching the network.
                if (isNeedFilter(url)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }

            // Newer overload that passes a request object; both overloads apply the same
            // isNeedFilter check to the URL string.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (isNeedFilter(request.getUrl().toString())) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            //更新加载进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("OMG", view.getUrl());
                // At 100 the bar is hidden. Any lower value updates the bar and makes it visible
                // again for the next load.
                if (newProgress == 100) {
                    webview_bar.setVisibility(View.INVISIBLE);
                } else {
                    webview_bar.setProgress(newProgress);
                    if (webview_bar.getVisibility() != View.VISIBLE) {
                        webview_bar.setVisibility(View.VISIBLE);
                    }
                }
            }

            //获取加载页面的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (isShowUrlTitle) {
                    mTitleBar.setCenterTitle(title);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            doFinish();
        }
    }

    @Override
    public void onDestroy() {
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        // Teardown order: blank the page, stop loading, detach both clients so no callbacks reach
        // this activity, then destroy the view and drop the reference.
        if (webView != null) {
            webView.loadUrl(EMPTY_URL);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void doFinish() {
        PublicFunction.closeKeyBoard(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the precinct screen's request code 999 with result code 1; any other result
        // leaves the page unchanged. The title and address are rebuilt from the newly stored
        // precinct, and clearHistory stops Back from returning to pages of the earlier precinct.
        if (resultCode == 1 && requestCode == 999) {
            mTitleBar.setCenterTitle(LocalStoreSingleton.getInstance().getPrecinctName());
            matterUrl = firstUrl + "PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID();
            webView.clearHistory();
            webView.loadUrl(EMPTY_URL);
            webView.loadUrl(matterUrl);
        }
    }

    private boolean isNeedFilter(String actualUrl) {
        //页面地址属于服务器时，过滤掉不属于服务器的请求
        boolean flag = !matterUrl.toLowerCase().contains(serverUrl) || !actualUrl.toLowerCase().contains(serverUrl);
        if (!matterUrl.toLowerCase().contains(serverUrl))
            flag = false;
        return flag;
    }

    private void showShare(String url) {
        // The payload is read for the keys title, content, picurl and h5; if parsing yields null,
        // no dialog is shown.
        JSONObject obj = JSON.parseObject(URLDecoder.decode(url));
        if (obj != null) {
            String title = obj.getString("title");
            String content = obj.getString("content");
            String picurl = obj.getString("picurl");
            String h5 = obj.getString("h5");

            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setTitle(title);
            oks.setTitleUrl(h5);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(content + (TextUtils.isEmpty(content) || TextUtils.isEmpty(h5) ? "" : "\n") + h5);
            // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
            oks.setImageUrl(picurl);
            // url标记分享网站的地址
            oks.setUrl(h5);
            oks.show(this);
        }
    }

    private void showShareFormTitle(String title, String picurl, String h5, String content) {
        // Every "NewsDetail" in the shared link becomes "ViewNews" before it is used as title link
        // and URL.
        h5 = h5.replace("NewsDetail", "ViewNews");

        OnekeyShare oks = new OnekeyShare();
        //隐藏短信分享
        oks.addHiddenPlatform("ShortMessage");

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(h5);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // A non-zero picture file ID shares the remote image. Otherwise the bundled logo is shared
        // from a local PNG file.
        if (SharePicFileID != 0) {
            oks.setImageUrl(picurl);
        } else {
            //使用本地图片，不使用网络图片
            String strFilePath = Constants.CACHE_PIC + "/image_share.png";
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.login_logo);
            try {
                File fileCheck = new File(strFilePath);
                // The PNG is written only if the file does not exist yet, so later shares reuse
                // the same file.
                if (!fileCheck.exists()) {
                    FileOutputStream fos = new FileOutputStream(fileCheck);
                    logo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                }
            } catch (Exception e) {
            }

            oks.setImagePath(strFilePath);//确保SDcard下面存在此张图片
        }
        // url标记分享网站的地址
        oks.setUrl(h5);
        oks.show(this);
    }

}
