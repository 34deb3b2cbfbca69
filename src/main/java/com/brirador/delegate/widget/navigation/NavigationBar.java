/*
 * A horizontally scrolling tab bar that holds one child view per adapter item inside a single
 * horizontal LinearLayout. setAdapter fills that container from NavigationAdapter.getView, makes
 * each child's click call the adapter's setCurrPosition, and registers an observer with the
 * adapter. Through that observer, the adapter's notifyData rebuilds every child and its notifyView
 * rebinds the existing children in place. In fixed mode, onMeasure gives the children equal
 * widths. The container must exist before setAdapter fills it, so a bar built in code creates it
 * by calling onFinishInflate itself.
 */
package com.brirador.delegate.widget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brirador.delegate.R;

/**
 * Tab导航栏视图
 */
public class NavigationBar extends HorizontalScrollView {
    private LinearLayout mContainer;
    private NavigationAdapter mAdapter;
    private INavigationObserver mNavigationObserver;
    /**
     * Defaults to false, so the bar scrolls unless the XML or setFixed turns fixed mode on.
     */
    private boolean mFixed;                 // 是否固定显示
    /**
     * A value of -1, or any value of zero or less, means unset, and onMeasure then divides by the
     * adapter's item count instead.
     */
    private int mFixedItemCount = -1;       // 固定显示时，显示条目数量

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The field initializers act as defaults when the XML omits an attribute, including when
        // attrs is null from the one-argument constructor.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);

        mFixed = arr.getBoolean(R.styleable.NavigationBar_nbFixed, mFixed);
        mFixedItemCount = arr.getInt(R.styleable.NavigationBar_nbFixedItemCount, mFixedItemCount);

        // A TypedArray must be recycled once read, and arr must not be used after this point.
        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Drops any children declared in XML, because a HorizontalScrollView accepts only one
        // direct child and that child must be the container.
        this.removeAllViews();

        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(params);
        this.addView(mContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /* 固定模式下，按固定显示数量（未设置时按数据数量）均分子项宽度 */
        if (mAdapter != null && mFixed && mAdapter.getCount() > 0) {
            /* 子项宽度 */
            int width = this.getMeasuredWidth() / (mFixedItemCount > 0 ? mFixedItemCount : mAdapter.getCount());
            // In fixed mode each child gets an equal share, e.g. a 1080 px bar with 4 items gives
            // 270 px each; any remainder is left blank. The count is the fixed item count when set,
            // else the adapter's count, which can differ from the child count.
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View child = mContainer.getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = width;
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置固定显示,适用于少量数据
     *
     * @param fixed true表示固定显示，否则为滚动显示
     */
    public void setFixed(boolean fixed) {
        this.mFixed = fixed;
        // 重绘
        requestLayout();
        // The requestLayout call is what makes onMeasure run again and reapply the equal widths.
        postInvalidate();
    }

    /**
     * 设置固定显示的子项数量
     *
     * @param count 子项数量
     */
    public void setFixedItemCount(int count) {
        // This only has an effect in fixed mode.
        this.mFixedItemCount = count;
        // 重绘
        requestLayout();
    }

    public int getFixedItemCount() {
        return mFixedItemCount;
    }

    /**
     * 设置Adapter对象
     *
     * @param adapter this
     */
    public void setAdapter(NavigationAdapter adapter) {
        // A null adapter is rejected before the current adapter or its views are touched.
        if (adapter == null) {
            throw new RuntimeException("Adapter 对象为null");
        }
        // 解除旧Adapter的监听
        if (mAdapter != null && mNavigationObserver != null) {
            // Clears the old adapter's observer so that its notify calls stop rebuilding this bar.
            mAdapter.unregisterDataSetObserver(mNavigationObserver);
        }
        this.mAdapter = adapter;
        // The container is created in onFinishInflate; a bar built in code creates it here.
        if (mContainer == null) {
            onFinishInflate();
        }
        // Removes the previous adapter's views, and the null convertView passed below asks for a
        // fresh view for each item.
        mContainer.removeAllViews();
        View view;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // i 即代表指定子项对应的位置索引
            view = mAdapter.getView(mContainer, null, mAdapter.getItem(i), i);
            mContainer.addView(view);
        }
        // 监听
        initListener();
        mNavigationObserver = new NavigationObserverImpl();
        mAdapter.registerDataSetObserver(mNavigationObserver);
        // 重绘
        requestLayout();
        invalidate();
    }

    /**
     * Example: with tab 0 current, tapping child 2 sets the adapter's position to 2, the
     * observer's notifyView rebinds every child with currPosition 2, and the item-click listener
     * then receives 2. Tapping the current tab again does nothing, because setCurrPosition returns
     * early.
     */
    private void initListener() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // A final copy of i is needed because the anonymous listener captures it while i keeps
            // changing.
            final int position = i;
            View childView = mContainer.getChildAt(i);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.setCurrPosition(position);
                }
            });
        }
    }

    /**
     * 当数据发生变化时，重置布局
     */
    private void notifyData() {
        // Rebuilds every child after the data changes, then reattaches click listeners to the
        // views that were added.
        mContainer.removeAllViews();
        View view;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            view = mAdapter.getView(mContainer, mContainer.getChildAt(i), mAdapter.getItem(i), i);
            mContainer.addView(view);
        }
        // 监听
        initListener();
        // 重绘
        requestLayout();
    }

    /**
     * Rebinds each existing child so the adapter's convert sees the new current position, and the
     * returned view is not added. This relies on the child count matching the adapter count, so
     * call notifyData after adding items.
     */
    private void notifyView() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.getView(mContainer, mContainer.getChildAt(i), mAdapter.getItem(i), i);
        }
    }

    /**
     * 数据源变化的观察类
     */
    public class NavigationObserverImpl implements INavigationObserver {
        /**
         * A new instance is registered on each setAdapter call, and it forwards to the bar's
         * private methods.
         */
        @Override
        public void notifyData() {
            NavigationBar.this.notifyData();
        }

        @Override
        public void notifyView() {
            NavigationBar.this.notifyView();
        }
    }

}
