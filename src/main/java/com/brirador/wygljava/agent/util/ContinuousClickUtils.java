/*
 * Runs an action when the views in clickQueue are clicked in the given order, each click within
 * one second of the last matching one. Views are matched by getId, so separate views that share an
 * ID count as the same step.
 */
package com.brirador.wygljava.agent.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 让控件支持连续点击的一个方法<br>
 *
 */
public class ContinuousClickUtils {
    private final long CLICK_INTERVAL = 1000;
    /**
     * Time of the last click that matched its step. It starts at 0, so the first click always
     * resets progress.
     */
    private long time;
    private View[] clickQueue;
    private List<View> clickTemp = new ArrayList<View>();
    private Runnable action;

    public ContinuousClickUtils(View[] clickQueue, Runnable action) {
        this.clickQueue = clickQueue;
        this.action = action;
    }

    /**
     * Must be called after construction so that clicks on every queued view go to click.
     */
    public void setDefaultListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                click(v);
            }
        };
        for (View v : clickQueue) {
            v.setOnClickListener(listener);
        }
    }

    public synchronized void click(View v) {
        if (clickQueue == null) {
            return;
        }

        long timeD = System.currentTimeMillis();

        if (timeD - time > CLICK_INTERVAL) {// 超时，重新计数
            clickTemp.clear();
        }

        clickTemp.add(v);

        int tempLength = clickTemp.size();
        int queueLength = clickQueue.length;
        if (tempLength <= queueLength) {// 可能达要求
            long id = clickTemp.get(tempLength - 1).getId();
            long lastId = clickQueue[tempLength - 1].getId();
            if (id == lastId) {// 位置相等
                time = timeD;
                if (tempLength == queueLength) {// 长度相等
                    if (action != null) {
                        // Example with queue A, B, A: clicking A, B, A, each within a second, runs
                        // the action. Progress is not reset here, so the next click makes a fourth
                        // entry and the outer else clears it.
                        action.run();
                    }
                }
            } else {
                clickTemp.clear();
                // A wrong click restarts progress, and it is kept as step one only if it matches
                // the first queued view.
                if (v.getId() == clickQueue[0].getId()) {
                    clickTemp.add(v);
                }
            }
        } else {
            clickTemp.clear();
        }
    }
}
