package com.brirador.delegate.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets through one click per second; onNoDoubleClick gets the clicks that pass.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not jump when the wall clock is changed. Dropped clicks do not
        // restart the wait: with clicks at 1000, 1500 and 2000 ms, the first and third pass.
        if (mLastClickTime == 0 || now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
