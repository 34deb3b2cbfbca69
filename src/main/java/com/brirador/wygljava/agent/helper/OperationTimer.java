/*
 * Counts down an inactivity period for one registered activity in one-second Handler ticks and
 * calls the listener once it runs out; resetTimer restarts the full period. One shared instance
 * tracks only the most recent activity, and a finished or destroyed one stops the countdown and
 * drops its references.
 */
package com.brirador.wygljava.agent.helper;

import android.app.Activity;
import android.os.Handler;

/**
 * <h2>操作超时监测</h2>
 */
public class OperationTimer {

    private static final long DEFAULT_OPERATION_TIME_DELAY = 30 * 60 * 1000;

    private long timeDelay;
    private long timer;
    private final Handler handler = new Handler();
    private Activity activity;
    private OnActionListener listener;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                activity = null;
                listener = null;
                return;
            }

            if (timeDelay <= 0)
                return;

            // For a delay such as 2500, the ticks leave 1500, 500 and then -500, so the listener
            // fires after three seconds.
            timer -= 1000;
            if (timer <= 0) {
                handler.removeCallbacks(this);

                if (listener != null) {
                    listener.onOperationTimeOut();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private static OperationTimer instance;

    public static OperationTimer getInstance() {

        if (instance == null) {
            instance = new OperationTimer();
        }

        return instance;
    }

    public void registerActivity(Activity activity, OnActionListener listener, long timeDelay) {

        // Registering the same activity again is ignored and does not restart the countdown.
        if (this.activity == activity)
            return;

        this.activity = activity;
        this.listener = listener;
        this.timeDelay = timeDelay;

        resetTimer();
    }

    public void registerActivity(Activity activity, OnActionListener listener) {
        registerActivity(activity, listener, DEFAULT_OPERATION_TIME_DELAY);
    }

    public void resetTimer() {
        timer = timeDelay;

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    public interface OnActionListener {

        void onOperationTimeOut();
    }
}
