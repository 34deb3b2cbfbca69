/*
 * Draws the view's text on a filled right triangle covering the half below the diagonal from
 * bottom-left to top-right, in place of the normal text drawing, since onDraw never calls super.
 * The constructor moves the XML background color into the fill paint and clears the real
 * background. onSizeChanged rebuilds the triangle for each new size, and onDraw fills it before
 * drawing the trimmed text.
 */
package com.brirador.wygljava.house.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarkView extends AppCompatTextView {

    private Paint mPaint;
    private Path mPath;
    private int mWidth;
    private int mHeight;

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // The background color becomes the triangle's fill; with no background the paint keeps its
        // default color.
        ColorDrawable bgDrawable = (ColorDrawable) getBackground();
        if (null != bgDrawable) {
            mPaint.setColor(bgDrawable.getColor());
        }
        // Cleared after copying so the full rectangle is not painted behind the triangle.
        setBackgroundColor(Color.TRANSPARENT);

        getPaint().setTextAlign(Paint.Align.CENTER);
        getPaint().setColor(getTextColors().getDefaultColor());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // Corners are bottom-right, bottom-left and top-right, so the fill sits below the
        // diagonal.
        mPath = new Path();
        mPath.moveTo(mWidth, mHeight);
        mPath.lineTo(0, mHeight);
        mPath.lineTo(mWidth, 0);
        mPath.lineTo(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
        String text = getText().toString().trim();
        // With center alignment, a 120-pixel-wide view centers the text at x = 90; y drops a third
        // of the height below the baseline.
        int xPos = mWidth * 3 / 4;
        int yPos = (this.getBaseline() + mHeight / 3);
        canvas.drawText(text, xPos, yPos, this.getPaint());
    }
}
