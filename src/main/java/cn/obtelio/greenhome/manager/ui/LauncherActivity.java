/*
 * Splash screen. It resets the shared app status to normal, waits two seconds, then opens
 * LoginActivity and finishes itself. When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, it
 * finishes at once instead. beforeInit records that case and afterInit acts on it.
 */
package cn.obtelio.greenhome.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.base.BaseActivity;
import cn.obtelio.greenhomelib.constant.Constants;

public class LauncherActivity extends BaseActivity {

    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean forceFinish = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void beforeInit(Bundle savedInstance) {

        // The flag is present when an existing task was brought to the front rather than started
        // fresh, so the splash closes instead of chaining to login again.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            forceFinish = true;
        }
    }

    @Override
    public void afterInit(Bundle savedInstance) {
        if(forceFinish) {
           finish();
           return;
        }
        handler.postDelayed(() -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }, 2000);
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the status is already normal when the base class's creation
        // logic runs.
        Constants.AppUtils.INSTANCE.setAppStatus(Constants.INSTANCE.getSTATUS_NORMAL());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending two-second runnable, so LoginActivity is not started after this
        // screen has been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
