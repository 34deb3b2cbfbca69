// Stand-in for Aliyun mobile push's AndroidPopupActivity: the screen a vendor-channel notification opens; its extras (title, summary, extraMap as a JSON object of strings) go to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MessageReceiver.EXTRA_MAP)) {
            String title = intent.getStringExtra(MessageReceiver.EXTRA_TITLE);
            String summary = intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY);
            onSysNoticeOpened(title == null ? "" : title, summary == null ? "" : summary,
                    MessageReceiver.toMap(intent.getStringExtra(MessageReceiver.EXTRA_MAP)));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
