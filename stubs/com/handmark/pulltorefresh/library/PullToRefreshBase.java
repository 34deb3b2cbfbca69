// Stand-in for Android-PullToRefresh's PullToRefreshBase: hosts a scrollable view; a pull past its start or end calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;
    private static final int NONE = 0, START = 1, END = 2;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private int pullFrom = NONE;
    /** The end that the last refresh came from; it stays until the row has gone back after onRefreshComplete. */
    private int shownEnd = NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (56 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.generateViewId());
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addLoadingLayouts(headerLayout, footerLayout);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Puts the header before and the footer after the refreshable view; a list puts them inside itself. */
    protected void addLoadingLayouts(View header, View footer) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A refreshable view that is not a ViewGroup, or is an AdapterView, has the child added to
        // this layout in this stub; Android-PullToRefresh hands the child to any ViewGroup
        // refreshable view, AdapterView included, and throws UnsupportedOperationException when
        // the refreshable view is not a ViewGroup.
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Only the pull label can be changed through this proxy; the library's proxy also sets the
        // release, refreshing and last-updated labels, the icons and the typeface.
        return label -> {
            if (includeStart) headerLayout.setPullLabel(label);
            if (includeEnd) footerLayout.setPullLabel(label);
        };
    }

    /** This stand-in draws no indicator arrows, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** True when the last refresh was pulled from the start (the header). */
    public final boolean isShowHeader() {
        return shownEnd == START;
    }

    /** True when the last refresh was pulled from the end (the footer). */
    public final boolean isShowFooter() {
        return shownEnd == END;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        // Both rows collapse at once in this stub, while the library scrolls the view back with an
        // animation.
        headerLayout.reset();
        footerLayout.reset();
        post(() -> {
            if (!refreshing) shownEnd = NONE;
        });
    }

    private void startRefreshing(int from) {
        refreshing = true;
        shownEnd = from;
        (from == START ? headerLayout : footerLayout).refreshing(threshold);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == START) onRefreshListener2.onPullDownToRefresh(this);
            else onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    /**
     * Only the vertical distance counts here; by default the library also needs the vertical move
     * to exceed the horizontal one before a pull starts.
     */
    private int startPull(float dy) {
        if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) return START;
        if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) return END;
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    pullFrom = startPull(ev.getY() - initialY);
                    dragging = pullFrom != NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    pullFrom = startPull(ev.getY() - initialY);
                    dragging = pullFrom != NONE;
                }
                if (dragging) {
                    int distance = (int) (Math.abs(ev.getY() - initialY) / FRICTION);
                    (pullFrom == START ? headerLayout : footerLayout).pulled(distance, distance >= threshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int distance = (int) (Math.abs(ev.getY() - initialY) / FRICTION);
                    headerLayout.reset();
                    footerLayout.reset();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= threshold) {
                        startRefreshing(pullFrom);
                    }
                }
                return true;
        }
        return false;
    }
}
