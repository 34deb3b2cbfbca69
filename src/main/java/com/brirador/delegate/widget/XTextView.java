/*
 * Extends a TextView with a label drawn on the left and decorative lines. The constructor reads
 * the attributes and remembers the layout's own left padding. updatePadding widens that padding by
 * the tag's width so the text starts after the tag. onDraw then paints the tag in the freed space,
 * followed by the top and bottom lines and the border over the text.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brirador.delegate.R;

/**
 * TextView of a form row: a tag (label) drawn at its left before the text, an optional border
 * and lines along its top and bottom edges (xtvTagText, xtvBorderColor, xtvLineColor,
 * xtvLineTopSize, xtvLineBottomSize).
 */
public class XTextView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mTagText = "";
    private int mBorderColor;
    private int mLineColor = 0xFFE5E5E5;
    private int mLineTopSize;
    private int mLineBottomSize;
    /**
     * Left padding from the layout, before the tag's width is added; updatePadding always computes
     * from this value, not from the current padding.
     */
    private int mTextPaddingLeft;

    public XTextView(Context context) {
        this(context, null);
    }

    public XTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTextView);
        if (ta.hasValue(R.styleable.XTextView_xtvTagText)) {
            mTagText = ta.getText(R.styleable.XTextView_xtvTagText);
        }
        mBorderColor = ta.getColor(R.styleable.XTextView_xtvBorderColor, mBorderColor);
        mLineColor = ta.getColor(R.styleable.XTextView_xtvLineColor, mLineColor);
        mLineTopSize = ta.getDimensionPixelSize(R.styleable.XTextView_xtvLineTopSize, mLineTopSize);
        mLineBottomSize = ta.getDimensionPixelSize(R.styleable.XTextView_xtvLineBottomSize, mLineBottomSize);
        ta.recycle();
        // Must be read before updatePadding changes the padding.
        mTextPaddingLeft = getPaddingLeft();
        updatePadding();
    }

    public CharSequence getTagText() {
        return mTagText;
    }

    public void setTagText(CharSequence tagText) {
        // null becomes an empty tag, which removes the extra padding.
        mTagText = tagText == null ? "" : tagText;
        updatePadding();
    }

    /** Colour of the border around the view; 0 draws none. */
    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        mLineColor = color;
        invalidate();
    }

    /** Thickness in pixels of the line along the top edge; 0 draws none. */
    public void setLineTopSize(int size) {
        mLineTopSize = size;
        invalidate();
    }

    /** Thickness in pixels of the line along the bottom edge; 0 draws none. */
    public void setLineBottomSize(int size) {
        mLineBottomSize = size;
        invalidate();
    }

    // the text starts after the tag
    private void updatePadding() {
        // Adds the tag's width plus the base padding once more, which leaves that much gap after
        // the tag: a padding of 10 and a tag 60 pixels wide give a left padding of 10 + 60 + 10 =
        // 80.
        int tagWidth = mTagText.length() == 0 ? 0 : (int) getPaint().measureText(mTagText, 0, mTagText.length()) + mTextPaddingLeft;
        setPadding(mTextPaddingLeft + tagWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mTagText.length() > 0) {
            Paint textPaint = getPaint();
            // Uses the TextView's own paint in the current text colour, so the tag matches the
            // text.
            textPaint.setColor(getCurrentTextColor());
            // The first line's baseline lines the tag up with the text; before a layout exists, it
            // falls back to half the height.
            float baseline = getLayout() != null ? getTotalPaddingTop() + getLayout().getLineBaseline(0) : height / 2f;
            // Adding getScrollX keeps the tag in place when the text scrolls horizontally.
            canvas.drawText(mTagText, 0, mTagText.length(), mTextPaddingLeft + getScrollX(), baseline, textPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mLineColor);
        if (mLineTopSize > 0) {
            canvas.drawRect(getScrollX(), 0, getScrollX() + width, mLineTopSize, mPaint);
        }
        if (mLineBottomSize > 0) {
            canvas.drawRect(getScrollX(), height - mLineBottomSize, getScrollX() + width, height, mPaint);
        }
        if (mBorderColor != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(mBorderColor);
            // A 2-pixel stroke centred 1 pixel inside the edges stays fully within the view.
            canvas.drawRect(getScrollX() + 1, 1, getScrollX() + width - 1, height - 1, mPaint);
        }
    }
}
