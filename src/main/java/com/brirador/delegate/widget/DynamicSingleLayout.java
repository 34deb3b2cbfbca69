/*
 * Lays out the children in one row, starting at the left padding. The last child keeps the width
 * FrameLayout measured for it, and each earlier child is measured again against the width that is
 * left. onMeasure runs the FrameLayout pass first, then narrows the earlier children and works out
 * the height again when it is not exact. onLayout places each visible child after the previous
 * one's right margin, with all of them at the top padding.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 固定宽度的项子布局多余宽度刚好填充不换行的布局
 * 最后一个子控件放在布局右边，前面的子控件会调整宽度填充多余的宽度
 */
public class DynamicSingleLayout extends FrameLayout {

    public DynamicSingleLayout(Context context) {
        super(context);
    }

    public DynamicSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSingleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This pass measures every child, and the code below reads the last child's width and the
        // first-pass height from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count > 1){
            int lastIndex = count - 1;
            View lastChild = getChildAt(lastIndex);
            FrameLayout.LayoutParams lastLp = (LayoutParams) lastChild.getLayoutParams();
            int lastChildWidth = lastChild.getMeasuredWidth() + lastLp.leftMargin + lastLp.rightMargin;
            int w = getMeasuredWidth();
            // Keeps the parent's width mode. For example, 300px wide with a last child of 80px
            // plus 10px margins gives the earlier children 210px, less their own margins.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(w - lastChildWidth, MeasureSpec.getMode(widthMeasureSpec));
            int h = getMeasuredHeight();
            for (int i = 0; i < lastIndex; i++) {
                View child = getChildAt(i);
                // Each earlier child is measured against the same remaining width, not a share of
                // it, and measureChildWithMargins also takes off this layout's padding and the
                // child's margins.
                measureChildWithMargins(child, childWidthSpec, 0, heightMeasureSpec, 0);
                FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (child.getVisibility() != View.GONE){
                    // Example: a 40px child with 4px margins above and below and 8px padding top
                    // and bottom gives 64; h never drops below the first-pass height it starts
                    // from.
                    h = Math.max(h, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom());
                }
            }
            // A narrowed child may have grown taller than in the first pass, so a height that is
            // not exact is measured again from the re-measured children.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY){
                setMeasuredDimension(getMeasuredWidthAndState(), resolveSize(h, heightMeasureSpec));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Gravity in the layout params is not applied, so every child's top is the top padding
        // plus its top margin.
        int curL = getPaddingLeft(), curT = getPaddingTop();
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE){
                continue;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            curL += lp.leftMargin;
            child.layout(curL, curT + lp.topMargin, curL + child.getMeasuredWidth(), curT + lp.topMargin + child.getMeasuredHeight());
            curL += lp.rightMargin + child.getMeasuredWidth();
        }
    }
}
