package com.brirador.wygljava.views.basic_views;

import android.view.View;

/** A click listener that ignores a second tap within one second of the last handled one. */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The time is kept per listener instance, so views that share one instance are throttled
        // together.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }
}
