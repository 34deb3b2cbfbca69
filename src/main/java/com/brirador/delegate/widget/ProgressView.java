/*
 * Draws a circular progress ring. setProgress clamps and stores a percentage, then onDraw paints a
 * grey full ring, a blue arc for the progress and the rounded percentage in the centre.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills to the progress (a percentage, 0 to 100) with the percentage written inside.
 */
public class ProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped to the range 0 to 100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        // Screen readers get the same text the ring shows, such as "43%" for 42.6.
        setContentDescription(getText());
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    private String getText() {
        return Math.round(mProgress) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        // The oval is inset by half the stroke so the whole stroke stays inside the view.
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFF1E88E5);
        // Starts at the top (-90 degrees) and sweeps 3.6 degrees per percent, so 25 gives a
        // quarter circle.
        canvas.drawArc(mOval, -90, mProgress * 3.6f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF333333);
        mPaint.setTextSize(getHeight() / 5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of ascent plus descent centres the text vertically on the middle of the
        // view.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
