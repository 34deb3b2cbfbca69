/*
 * EditText that caps its length and draws a "current/maximum" counter box in its bottom-right
 * corner. The constructor reads the limit and the counter styling, and init prepares the Paint and
 * Rects that every draw reuses. onFinishInflate adds a TextWatcher that cuts over-long text.
 * getCompoundPaddingBottom enlarges the bottom padding by the counter's height so that onDraw
 * paints the box in that reserved strip below the text. A limit of zero or less turns off both
 * cutting and drawing.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.brirador.delegate.R;

/**
 * 右下角显示字数的EditText
 */
public class CountEditText extends AppCompatEditText {

    // 控件宽高
    private int mWidth;
    private int mHeight;

    // 字数限制
    private int mMaxCount = -1;

    // 画笔，文字内容，范围，大小，颜色
    private Paint mCetPaint;
    /**
     * mCetTextRect receives the measured bounds of the counter text and mCetRect is the box drawn
     * around it.
     */
    private Rect mCetTextRect, mCetRect;
    private int mCetTextSize = 0;
    private int mCetTextColor = Color.WHITE;
    private int mCetBackgroundColor = Color.WHITE;

    /**
     * Space in pixels between the counter text and each edge of its box.
     */
    private int mCetMargin = 0;

    private OnTextReachThresholdListener onTextReachThresholdListener;

    public CountEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style attribute so the view keeps the normal EditText
        // defaults.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountEditText);
        mMaxCount = ta.getInt(R.styleable.CountEditText_cetMaxCount, mMaxCount);
        mCetTextSize = ta.getDimensionPixelSize(R.styleable.CountEditText_cetTextSize, mCetTextSize);
        mCetTextColor = ta.getColor(R.styleable.CountEditText_cetTextColor, mCetTextColor);
        mCetBackgroundColor = ta.getColor(R.styleable.CountEditText_cetBackgroundColor, mCetBackgroundColor);
        mCetMargin = ta.getDimensionPixelSize(R.styleable.CountEditText_cetTextMargin, mCetMargin);
        ta.recycle();

        init();
    }

    private void init() {

        // 绘制背景和字数的画笔，抗锯齿
        mCetPaint = new Paint();
        mCetPaint.setColor(mCetTextColor);
        mCetPaint.setTextSize(mCetTextSize);
        mCetPaint.setAntiAlias(true);
        mCetPaint.setDither(true);
        mCetPaint.setTextAlign(Paint.Align.CENTER);

        // 字数框和最大字数的范围
        mCetTextRect = new Rect();
        mCetRect = new Rect();
    }

    /**
     * 设置EditText文字改变的监听器，控制字数范围
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The watcher is only added here, so cutting applies to views inflated from XML.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 控制限制字数监听器，-1时为不限制
                if (mMaxCount <= 0) return;

                // 当前字数超出限制，截断文字且跳转到限制位置上，同时回调监听器
                if (s.toString().length() > mMaxCount) {
                    // setText re-enters onTextChanged with exactly mMaxCount characters, which
                    // passes the check, so it recurses only once; for example, pasting 12
                    // characters with a limit of 10 keeps the first 10 and puts the cursor at the
                    // end.
                    setText(s.subSequence(0, mMaxCount));
                    setSelection(mMaxCount);
                    if (onTextReachThresholdListener != null)
                        onTextReachThresholdListener.onTextReachThreshold(mMaxCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取宽高
     *
     * @param w    宽度
     * @param h    高度
     * @param oldw 上一次的宽度
     * @param oldh 上一次的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * 获取控件底部边缘的padding，即字数矩形的高度和Margin之和，用于撑开底部的边缘
     */
    @Override
    public int getCompoundPaddingBottom() {
        // Measured on every call because the counter text changes with the current count; only its
        // height is used here.
        if (mMaxCount > 0) {
            // 当前字数+"/"+最大字数
            String textTip = getText().toString().length() + "/" + mMaxCount;
            mCetPaint.getTextBounds(textTip, 0, textTip.length(), mCetTextRect);
            // For example, a 20px-tall counter with mCetMargin 4 adds 28px below the normal
            // padding.
            return super.getCompoundPaddingBottom() + mCetTextRect.height() + mCetMargin * 2;
        }
        return super.getCompoundPaddingBottom();
    }

    /**
     * 绘制字数信息
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMaxCount <= 0) return;

        // 当前字数+"/"+最大字数
        String textTip = getText().toString().length() + "/" + mMaxCount;
        mCetPaint.getTextBounds(textTip, 0, textTip.length(), mCetTextRect);

        // 绘制字数框
        mCetPaint.setColor(mCetBackgroundColor);
        // The box spans leftward from the right padding edge by the text width plus two margins,
        // and downward from the top of the reserved strip by the text height plus two margins;
        // adding the scroll offsets keeps it fixed in view while the text scrolls.
        mCetRect.set(
                mWidth - getCompoundPaddingRight() - mCetTextRect.width() - mCetMargin * 2 + getScrollX(),
                mHeight - getCompoundPaddingBottom() + getScrollY(),
                mWidth - getCompoundPaddingRight() + getScrollX(),
                mHeight - getCompoundPaddingBottom() + mCetTextRect.height() + mCetMargin * 2 + getScrollY()
        );
        canvas.drawRect(mCetRect, mCetPaint);

        // 绘制字数
        mCetPaint.setColor(mCetTextColor);
        mCetPaint.setTextSize(mCetTextSize);
        Paint.FontMetrics fontMetrics = mCetPaint.getFontMetrics();
        // The box's vertical midpoint is bottom minus margin minus half the text height, and half
        // of |ascent + descent| moves the baseline down from there so the glyphs sit centred.
        int baseLine = (int) (mCetRect.bottom - mCetTextRect.height() / 2 - mCetMargin + Math.abs(fontMetrics.ascent + fontMetrics.descent) / 2);
        // x is the horizontal centre of the text area because the Paint aligns text to CENTER.
        canvas.drawText(textTip, mCetRect.right - mCetTextRect.width() / 2 - mCetMargin, baseLine, mCetPaint);
    }

    /**
     * 暴露出接口，动态设置最大的限制字数内容
     */
    public void setMaxCount(int maxCount) {
        // invalidate redraws the counter; text already longer than a new, smaller limit is only
        // cut on its next change.
        this.mMaxCount = maxCount;
        invalidate();
    }

    public void setTextReachThresholdListener(OnTextReachThresholdListener onTextReachThresholdListener) {
        this.onTextReachThresholdListener = onTextReachThresholdListener;
    }

    /**
     * 字数监听接口
     */
    public interface OnTextReachThresholdListener {
        void onTextReachThreshold(int threshold);
    }
}
