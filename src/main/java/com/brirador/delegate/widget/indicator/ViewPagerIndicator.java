/*
 * Draws equal-width tabs above a ViewPager, with an underline that follows paging. setAdapter
 * builds one TextView for each item. bindViewPager listens to the pager: scrolling moves the
 * underline by mCurrent plus mOffset, and a page selection recolours the tabs through select. When
 * no pager is bound, a tab click calls select directly.
 */
package com.brirador.delegate.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brirador.delegate.R;

/**
 * A row of equal tabs over a ViewPager, the current one coloured and underlined; a tab click
 * turns to its page.
 */
public class ViewPagerIndicator extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    /**
     * Index of the page the underline starts from; together with mOffset, the fraction scrolled
     * toward the next page, it places the underline.
     */
    private int mCurrent;
    private float mOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    public <T> void setAdapter(IndicatorAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getIndicator(adapter.getItem(i), i));
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                } else {
                    select(position, 0);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row, which matches the
            // tabWidth used for the underline.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previously selected position when the adapter is replaced.
        select(mCurrent, 0);
    }

    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mOffset = positionOffset;
                // Only moves the underline; the tab colours change in onPageSelected.
                mCurrent = position;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position, 0);
            }
        });
        // Catches up with the page the pager already shows.
        select(viewPager.getCurrentItem(), 0);
    }

    private void select(int position, float offset) {
        mCurrent = position;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position
                    ? ContextCompat.getColor(getContext(), R.color.theme_color) : 0xFF666666);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) getChildCount();
        // For example, a width of 300 with three tabs gives tabs 100 wide; page 0 scrolled halfway
        // (offset 0.5) puts the underline from 50 to 150.
        float left = (mCurrent + mOffset) * tabWidth;
        // The underline is 2 dp thick, along the bottom edge.
        float lineHeight = getResources().getDisplayMetrics().density * 2;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), mPaint);
    }
}
