/*
 * Arranges the group's children in rows, using frgItemSpan as the gap between items in a row and
 * between rows. When frgFixItem is above zero, each row takes that many visible children, each
 * forced to the same exact width. Otherwise children keep their own widths, and a new row starts
 * when the running width passes the content width. onMeasure adds up the row heights for the
 * group's height, and onLayout walks the visible children again to place them, breaking rows by
 * count in the fixed mode.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.R;

/**
 * 流式RadioGroup，可以添加CheckBox
 * <p>
 * 布局文件可设置每行的个数和两边的间隔值
 * item1 item2 item3
 * item4 item5 item6
 * item7 item8 item9
 * <p>
 * <p>
 * frgFixItem可以设置每行显示的个数，控件内的长度根据块数平均分配，高度根据子项最高的确定 <br/>
 * frgItemSpan两边的间隔相同
 */

public class FlowRadioGroup extends RadioGroup {

    private int mWidth;
    private int mHeight;
    /**
     * 一行固定多少个，平均分配宽度
     */
    private int mFixItemCount = -1;
    /**
     * 子项直接的间隔值
     */
    private int mItemSpan;

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroup);
        // The default of -1 stays when the attribute is absent and selects the free-width mode, as
        // does any value up to zero.
        mFixItemCount = ta.getInteger(R.styleable.FlowRadioGroup_frgFixItem, mFixItemCount);
        mItemSpan = ta.getDimensionPixelSize(R.styleable.FlowRadioGroup_frgItemSpan, mItemSpan);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The LinearLayout pass gives the measured width kept at the end and each child's height,
        // which the fixed mode reuses below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int itemTotalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int totalRow = getPaddingBottom() + getPaddingTop();
        int viewHeight = 0;
        int lineViewCount = 0;
        //一行的长度
        int lineViewWidth = 0;
        int itemWidth = 0;
        if (mFixItemCount > 0) {
            // The width per item after the gaps: 300px of content, 3 per row and a 15px span give
            // (300 - 30) / 3 = 90.
            itemWidth = (itemTotalWidth - (mFixItemCount - 1) * mItemSpan) / mFixItemCount;
        }
        LogUtil.d("--->" + itemWidth + "  " + itemTotalWidth + "  " + mItemSpan + "  " + mFixItemCount);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            lineViewCount++;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (mFixItemCount > 0) {
                LogUtil.d("---------------------------------------->");
                // The height is passed back as an EXACTLY spec of the first-pass value, so it is
                // not measured again at the new width.
                child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineViewWidth += childWidth;
            if (mItemSpan > 0) {
                lineViewWidth += mItemSpan;
            }
            LogUtil.d("--------->" + lineViewWidth + "  " + itemTotalWidth);
            if (mFixItemCount > 0) {
                // lineViewCount already counts this child, so with 3 per row the fourth child
                // closes the previous row and becomes the first item of the next.
                if (lineViewCount > mFixItemCount) {
                    LogUtil.d("----------------------------------------2>");
                    totalRow += viewHeight + mItemSpan;
                    viewHeight = 0;
                    lineViewWidth = 0;
                    lineViewCount = 1;
                }
            } else {
                if (lineViewWidth > itemTotalWidth) {
                    totalRow += viewHeight + mItemSpan;
                    viewHeight = 0;
                    // The wrapping child opens the new row with its own width, and its trailing
                    // span is not counted.
                    lineViewWidth = childWidth;
                }
            }
            // This is checked after any row break, so the current child counts toward the row it
            // lands in.
            if (viewHeight <= childHeight) {
                viewHeight = childHeight;
            }
        }
        // The final row adds the height of its tallest visible child.
        totalRow += viewHeight;
        // Example: 7 items at 3 per row, 40px tall, with a 10px span and no padding give
        // 40+10+40+10+40 = 140; heightMeasureSpec is not consulted.
        setMeasuredDimension(getMeasuredWidth(), totalRow);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = 0, top = 0;
        left += getPaddingLeft();
        top += getPaddingTop();
        int lineViewCount = 0;
        int itemTotalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxRowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            lineViewCount++;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            LogUtil.d("--------==>" + child.getMeasuredWidth());
            if (mFixItemCount > 0) {
                // In the fixed mode the row breaks by count alone, as in onMeasure, and width is
                // not checked.
                if (lineViewCount > mFixItemCount) {
                    lineViewCount = 1;
                    left = getPaddingLeft();
                    top += maxRowHeight + mItemSpan;
                    maxRowHeight = 0;
                }
            } else {
                // Here left includes the left padding while itemTotalWidth excludes it, so the
                // padding is taken off before the test, as in onMeasure.
                if ((left - getPaddingLeft() + lp.leftMargin + lp.rightMargin + child.getMeasuredWidth()) > itemTotalWidth) {
                    left = getPaddingLeft();
                    top += maxRowHeight + mItemSpan;
                    maxRowHeight = 0;
                }
            }
            int childHeight = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
            if (maxRowHeight <= childHeight) {
                maxRowHeight = childHeight;
            }
            left += lp.leftMargin;
            child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            // The span is added after every child, including the last in a row, and the next row
            // break resets left to the left padding.
            left += lp.rightMargin + child.getMeasuredWidth() + mItemSpan;
        }
    }
}
