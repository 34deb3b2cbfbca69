// Stand-in for SmartRefreshLayout 1.x: hosts its content between a header and a footer; a pull past the top or bottom calls the refresh or load-more listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays the header, content and footer out as rows of a vertical LinearLayout and shows a pull by
 * growing the header or footer row's height, unlike SmartRefreshLayout 1.x, a ViewGroup that
 * slides the content by an offset and animates it back.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final float DRAG_RATE = 2f;

    private final int touchSlop;
    private final int threshold;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshState state = RefreshState.None;
    private float initialY;
    private boolean dragging;
    private boolean pullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One 60dp threshold here sets both the release point and the open height for the header
        // and the footer, while SmartRefreshLayout 1.x defaults to a 100dp header and a 60dp
        // footer.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isOwn(child)) continue;
            content = child;
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            child.setLayoutParams(params);
            break;
        }
    }

    private boolean isOwn(View view) {
        return header != null && view == header.getView() || footer != null && view == footer.getView();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    private RefreshHeader header() {
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        return header;
    }

    private RefreshFooter footer() {
        if (footer == null) setRefreshFooter(new BallPulseFooter(getContext()));
        return footer;
    }

    private void show(RefreshInternal part, int height, RefreshState newState) {
        state = newState;
        LayoutParams params = (LayoutParams) part.getView().getLayoutParams();
        params.height = Math.max(height, 0);
        part.getView().setLayoutParams(params);
        part.onStateChanged(newState);
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) return false;
        // Jumps straight to Refreshing at full height, where SmartRefreshLayout animates the
        // header open before the listener runs.
        show(header(), threshold, RefreshState.Refreshing);
        post(() -> {
            if (state == RefreshState.Refreshing && onRefreshListener != null) onRefreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        Runnable finish = () -> {
            if (state != RefreshState.Refreshing) return;
            show(header(), 0, RefreshState.RefreshFinish);
            state = RefreshState.None;
        };
        // With no delay the header snaps to zero height at once, with no closing animation,
        // whereas SmartRefreshLayout animates it back after the header's own finish delay.
        if (delayed > 0) postDelayed(finish, delayed);
        else finish.run();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        Runnable finish = () -> {
            if (state != RefreshState.Loading) return;
            show(footer(), 0, RefreshState.LoadFinish);
            state = RefreshState.None;
        };
        if (delayed > 0) postDelayed(finish, delayed);
        else finish.run();
        return this;
    }

    private boolean startDrag(float dy) {
        if (state != RefreshState.None || content == null) return false;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pullingDown = true;
            return true;
        }
        if (dy < -touchSlop && onLoadMoreListener != null && !content.canScrollVertically(1)) {
            pullingDown = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = startDrag(ev.getY() - initialY);
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) dragging = startDrag(ev.getY() - initialY);
                if (!dragging) return true;
                int distance = (int) (Math.abs(ev.getY() - initialY) / DRAG_RATE);
                boolean release = distance >= threshold;
                if (pullingDown) show(header(), distance, release ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                else show(footer(), distance, release ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    show(header(), threshold, RefreshState.Refreshing);
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else if (state == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    show(footer(), threshold, RefreshState.Loading);
                    onLoadMoreListener.onLoadMore(this);
                } else {
                    show(pullingDown ? header() : footer(), 0, RefreshState.None);
                }
                return true;
        }
        return false;
    }
}
