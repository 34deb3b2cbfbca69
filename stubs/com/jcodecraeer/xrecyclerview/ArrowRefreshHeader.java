// Stand-in for XRecyclerView's ArrowRefreshHeader: the first row, showing the pull state and the time of the last refresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This stub has no arrow image, unlike the library's header, whose arrow turns as the pull passes
 * the release point.
 */
public class ArrowRefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2, STATE_DONE = 3;

    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView status;
    private final TextView time;
    private boolean timeVisible;
    private Date lastRefresh;
    private int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        content.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        status = new TextView(context);
        time = new TextView(context);
        time.setVisibility(View.GONE);
        texts.addView(status);
        texts.addView(time);
        content.addView(texts);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows "last refreshed at" under the state text. */
    public void setRefreshTimeVisible(boolean show) {
        timeVisible = show;
        updateTime();
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        return content.getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        content.getLayoutParams().height = Math.max(height, 0);
        content.requestLayout();
    }

    void setState(int state) {
        this.state = state;
        progress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE: status.setText("释放立即刷新"); break;
            case STATE_REFRESHING: status.setText("正在刷新..."); break;
            case STATE_DONE: status.setText("刷新完成"); break;
            default: status.setText("下拉刷新"); break;
        }
        if (state == STATE_DONE) lastRefresh = new Date();
        updateTime();
    }

    private void updateTime() {
        boolean show = timeVisible && lastRefresh != null;
        time.setVisibility(show ? View.VISIBLE : View.GONE);
        // This stub shows the clock time of the last refresh, while the library's header shows a
        // relative time such as a number of minutes ago.
        if (show) time.setText("上次更新: " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastRefresh));
    }
}
