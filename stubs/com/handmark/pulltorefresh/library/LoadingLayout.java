// Stand-in for Android-PullToRefresh's loading layout: the header or footer row that shows the pull state as text.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final TextView label;
    private CharSequence pullLabel;
    private final CharSequence releaseLabel;
    private final CharSequence refreshingLabel = "正在加载...";

    LoadingLayout(Context context, boolean start) {
        super(context);
        pullLabel = start ? "下拉刷新" : "上拉加载更多";
        releaseLabel = start ? "松开刷新" : "松开加载";
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        label.setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    /** Shows the row at the given height: the pull label, or the release label once past the threshold. */
    void pulled(int height, boolean pastThreshold) {
        label.setText(pastThreshold ? releaseLabel : pullLabel);
        setLabelHeight(height);
    }

    void refreshing(int height) {
        label.setText(refreshingLabel);
        setLabelHeight(height);
    }

    void reset() {
        setLabelHeight(0);
    }

    private void setLabelHeight(int height) {
        label.getLayoutParams().height = height;
        label.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        label.requestLayout();
    }
}
