/*
 * Reuses the MipcaActivityCapture scanner for 访客授权, chosen by the Module extra. In that mode
 * onCreate retitles the screen and shows a top button that opens the authorization history list. A
 * scan result is passed through recode, URL-encoded into the Weex scan-result page path, and
 * opened for result. When that page returns RESULT_OK, onActivityResult also opens the history
 * list.
 */
package com.brirador.wygljava.activity.yazhushou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.weex.Weex;
import com.xkw.saoma.MipcaActivityCapture;

import java.net.URLEncoder;

/**
 * 访客授权扫描二维码界面
 */
public class YazhushouQrCodeActivity extends MipcaActivityCapture {


    /**
     * 模块标识：访客授权
     */
    public static int MODULE_AUTHORIZATION = 1;


    /**
     * Read from the Module extra and defaults to 0; only MODULE_AUTHORIZATION changes the screen
     * or handles scans.
     */
    private int module;

    /**
     * Request code for the scan-result page, matched again in onActivityResult.
     */
    private int GOTO_YAZHUSHOU_AUTHORIZATION_HISTORY_LIST = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        module = getIntent().getIntExtra("Module", 0);
        if (module == MODULE_AUTHORIZATION) {
            initAuthorization();
        }

    }

    /**
     * 访客授权，初始化界面
     */
    private void initAuthorization() {
        ((TextView) findViewById(R.id.textview_title)).setText("访客授权");

        ImageView imvTopMore = findViewById(R.id.imvTopMore);
        imvTopMore.setVisibility(View.VISIBLE);
        imvTopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoYazhushouAuthorizationHistoryList();
            }
        });
    }

    @Override
    public void onResultHandler(String resultString, Bitmap bitmap) {
        resultString = recode(resultString);
        if (module == MODULE_AUTHORIZATION) {
            // Encoding keeps characters such as ? or & in the scanned text from splitting the page
            // path when it is formatted in.
            Weex.startActivityForResult(
                    YazhushouQrCodeActivity.this,
                    String.format(Weex.getPath(Weex.YAZHUSHOU_AUTHORIZATION_SCAN_RESULT), URLEncoder.encode(resultString)),
                    true,
                    GOTO_YAZHUSHOU_AUTHORIZATION_HISTORY_LIST
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOTO_YAZHUSHOU_AUTHORIZATION_HISTORY_LIST && resultCode == RESULT_OK) {
            gotoYazhushouAuthorizationHistoryList();
        }
    }

    /**
     * 跳转历史授权列表
     */
    private void gotoYazhushouAuthorizationHistoryList() {
        Weex.startActivity(YazhushouQrCodeActivity.this, Weex.getPath(Weex.YAZHUSHOU_AUTHORIZATION_HISTORY_LIST), true);
    }
}
