/*
 * Draws a solid divider under each RecyclerView child (vertical mode) or to its right (horizontal
 * mode), optionally skipping the first item. getItemOffsets reserves mSize pixels on that edge of
 * each item, and onDraw then paints the divider into exactly that reserved strip. Both passes read
 * mOrientation, mSize, mDivider and mIgnoreHead.
 */
package com.brirador.delegate.adapter.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 通用RecyclerView分割线
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "DividerItem";
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Reused on every draw pass to receive each child's decorated bounds, so no Rect is allocated
     * per child per frame.
     */
    private final Rect mBounds = new Rect();

    /**
     * 是否忽略第一个元素的分隔线
     */
    private boolean mIgnoreHead;
    private Drawable mDivider;

    private int mSize;

    private int mOrientation;

    /**
     * 提供颜色value值
     *
     * @param context
     * @param orientation
     * @param dividerColor
     * @param dividerSize
     */
    public DefaultItemDecoration(Context context, int orientation, int dividerColor, int dividerSize) {
        // The int is an ARGB color value, so the divider is a flat fill stretched to whatever
        // bounds drawVertical or drawHorizontal set.
        this.mDivider = new ColorDrawable(dividerColor);
        mSize = dividerSize;
        // Called after the other fields are set, so an invalid orientation throws
        // IllegalArgumentException and no instance is returned.
        setOrientation(orientation);
    }

    /**
     * 提供颜色value值
     *
     * @param context
     * @param orientation
     * @param dividerColor
     * @param dividerSize
     * @param mIgnoreHead
     */
    public DefaultItemDecoration(Context context, int orientation, int dividerColor, int dividerSize, boolean mIgnoreHead) {
        this.mDivider = new ColorDrawable(dividerColor);
        mSize = dividerSize;
        this.mIgnoreHead = mIgnoreHead;
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayout constants are accepted; any other int throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The layout-manager check also covers drawHorizontal, which dereferences
        // parent.getLayoutManager() for every child.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding on, dividers span only the padded content width and are clipped so
        // they never paint into the padding as items scroll under it; otherwise they run edge to
        // edge.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        // Skips index 0 of the attached children, which is the first child currently laid out,
        // whatever its adapter position.
        int start = mIgnoreHead ? 1 : 0;
        for (int i = start; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The decorated bottom already includes the mSize offset from getItemOffsets, so the
            // strip from bottom - mSize to bottom is that gap; for example, a bottom of 300 and
            // mSize 2 give a divider from 298 to 300. Adding translationY keeps it attached to an
            // item that is being animated.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        // Balances the save above so the padding clip does not leak into later drawing on the
        // canvas.
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        int start = mIgnoreHead ? 1 : 0;
        for (int i = start; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Same as the vertical case on the x axis: a right edge of 500 with mSize 4 fills 496
            // to 500, shifted by any translationX.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // For the item at layout position 0, outRect is left as received, so no gap is reserved in
        // front of the first item's edge.
        if (mIgnoreHead && ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == 0) {
            return;
        }
        if (mOrientation == VERTICAL) {
            // Only the bottom (vertical) or right (horizontal) edge gets space, so there is no
            // divider above the first item or to the left of it.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}
