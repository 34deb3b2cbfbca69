/*
 * Hosts an H5 page in a BridgeWebView and exposes three native handlers to it through the JS
 * bridge. qrcodeScan opens the scanner activity and later returns the scanned text through the
 * saved callback. getProConfig answers with server and user settings from LocalStoreSingleton as a
 * JSON string. debug only logs what the page sends. initData configures the WebView, loads the
 * page and shows JS alerts as native dialogs.
 */
package com.brirador.wygljava.activity.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.xkw.saoma.MipcaActivityCapture;
import com.brirador.wygljava.application.ServerOverride;

public class ChargeWebActivity extends ChargeBaseActivity {

    private final String TAG = "ChargeWebActivity";
    /**
     * Request code for the scanner; onActivityResult checks it together with RESULT_OK.
     */
    private final int WEB_QRCODE_SCAN = 10;

    private BridgeWebView webView;
    /**
     * Callback of the most recent qrcodeScan call; a new scan request overwrites it. A scan that
     * does not return RESULT_OK never answers the page.
     */
    private CallBackFunction mFunction;
    private LocalStoreSingleton local;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_web;
    }

    @Override
    protected void initView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        local = LocalStoreSingleton.getInstance();

        WebSettings mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);//支持js
        // 支持通过JS打开新窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持缩放
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setAppCacheEnabled(true);
        // Pages are always fetched from the network, even though the app cache is enabled.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        mSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        mSettings.setAllowFileAccess(true);//设置可以访问文件
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
        mSettings.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小，我设的是8M
        mSettings.setDatabaseEnabled(true);
        mSettings.setNeedInitialFocus(false); //当webview调用requestFocus时为webview设置节点
        mSettings.setUseWideViewPort(true);//支持viewport
        mSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条的样式
        // setWebContentsDebuggingEnabled exists only from KITKAT on, and remote debugging is
        // turned on only when the build is flagged debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The page URL passes through ServerOverride.apply before loading.
        webView.loadUrl(ServerOverride.apply("http://203.0.113.10:1061/H5/dist/index.html"));

        //Set web chrome client
        webView.setWebChromeClient(new WebChromeClient() {
            // Returning true marks the alert as handled. The page's script stays blocked until
            // result.confirm() runs, and because the dialog cannot be cancelled, the ok button is
            // the only way out.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                //弹框
                AlertDialog.Builder builder = new AlertDialog.Builder(ChargeWebActivity.this)
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });
    }

    @Override
    protected void initListener() {

        webView.registerHandler("qrcodeScan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mFunction = function;
                Intent intent = new Intent(ChargeWebActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, WEB_QRCODE_SCAN);
            }
        });

        // Replies once, synchronously, with a JSON object of ten keys read fresh from
        // LocalStoreSingleton on every call.
        webView.registerHandler("getProConfig", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject obj = new JSONObject();
                obj.put("serverUrl", local.getServerUrl());
                obj.put("serverROOT", local.getServer_ROOT());
                obj.put("exID", local.getExtID());
                obj.put("userToken", local.getUserToken());
                obj.put("userID", local.getUserId());
                obj.put("userName", local.getUserName());
                obj.put("precinctID", local.getPrecinctID());
                obj.put("precinctName", local.getPrecinctName());
                obj.put("javaApiURL", local.getJavaApiURL());
                obj.put("subDBConfigID", local.getSubDBConfigID());
                function.onCallBack(obj.toString());

            }
        });

        webView.registerHandler("debug", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Never calls the callback, so the page gets no reply.
                Log.i(TAG, "handler = debug, data from web = " + data);
            }

        });

    }

    /*
     * 扫描后回调
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan is expected to return its text under the "result" extra; that text is
        // passed back to the page unchanged.
        if (resultCode == RESULT_OK && requestCode == WEB_QRCODE_SCAN) {
            //将扫描结果回传给网页
            String uid = data.getStringExtra("result");
            mFunction.onCallBack(uid);
        }

    }
}
