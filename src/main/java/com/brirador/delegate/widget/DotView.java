/*
 * Dot view that paints a filled circle with an outline, sized to fit the shorter side of the view.
 * Colours and border width come from XML attributes or from the setters, each of which triggers a
 * redraw. onSizeChanged caches the size and radius that onDraw then uses.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brirador.delegate.R;

public class DotView extends View {

    private int mWidth;
    private int mHeight;
    private int mRadius;

    private int mColor = Color.WHITE;
    private int mBorderColor = Color.WHITE;
    private int mBorderSize = 2;

    private Paint mPaint;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        mColor = ta.getColor(R.styleable.DotView_dvColor, mColor);
        mBorderColor = ta.getColor(R.styleable.DotView_dvBorderColor, mBorderColor);
        mBorderSize = ta.getDimensionPixelSize(R.styleable.DotView_dvBorderSize, mBorderSize);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The radius is half the shorter side; for example, 40x30 px gives 15.
        mRadius = Math.min(mWidth, mHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderSize);
        mPaint.setColor(mBorderColor);
        // Both circles use the radius mRadius minus mBorderSize, and the fill is drawn second, so
        // it covers the inner half of the stroke; with radius 15 and border 2 the outline is
        // centred on 13, and only its outer 1px stays visible.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius - mBorderSize, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius - mBorderSize, mPaint);
    }

    public void setColor(int color) {
        this.mColor = color;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
        invalidate();
    }

    public void setBorderSize(int borderSize) {
        this.mBorderSize = borderSize;
        invalidate();
    }
}
