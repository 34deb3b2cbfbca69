/*
 * SwipeRefreshLayout that stops claiming a gesture once it turns out to be mainly horizontal, so a
 * horizontally scrolling child such as a ViewPager keeps it instead of it becoming a
 * pull-to-refresh.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Scaled touch slop, used for touch gestures.
     */
    private final int mTouchSlop;

    /**
     * ViewPager是否正在横向滑动
     */
    private boolean mIsVpDragger;

    /**
     * Where the current gesture went down; each move is measured from this point.
     */
    private float startX;
    private float startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, every later move of it is left to the
                // children until UP or CANCEL clears the flag.
                if (mIsVpDragger) {
                    return false;
                }
                // getX
                float x = ev.getX();
                // getY
                float y = ev.getY();

                // 偏移量
                float xDiff = Math.abs(x - startX);
                float yDiff = Math.abs(y - startY);

                // 如果滑动的便宜量大于最小滑动距离，同时横向偏移量大于纵向偏移量
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mIsVpDragger = true;
                    return false;
                }
                break;

        }

        // Down, up, cancel and mostly vertical moves fall through to the normal refresh
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system touch slop for this screen keeps small jitters from being read as horizontal
        // drags.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
