/*
 * Draws a checkbox as a switch: a capsule-shaped track filled with a color blended between the off
 * and on colors, and a round knob whose x moves with percent from 0 (off) to 1 (on). A checked
 * change starts a ValueAnimator that drives percent and redraws the view. Touches are refused
 * while it runs, and setChecked ends it first. The track path and knob radius are rebuilt in
 * onSizeChanged. The animator is dropped on detach and rebuilt on attach, with percent snapped to
 * the checked state.
 */
package com.brirador.delegate.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brirador.delegate.R;

public class OnOffView extends AppCompatCheckBox {

    /**
     * 距离里面圆的边距
     */
    private int mInnerMargin = 10;
    /**
     * 内部圆的颜色
     */
    private int mInnerColor = Color.WHITE;
    /**
     * 外面边框宽度
     */
    private int mBorderSize = 1;
    /**
     * 外面边框颜色
     */
    private int mBorderColor = Color.WHITE;

    /**
     * These are the track fill colors at percent 1 and 0; values in between are blended per
     * channel, alpha included.
     */
    private int mOnColor = Color.GREEN;
    private int mOffColor = Color.WHITE;
    private int mWidth;
    private int mHeight;
    /**
     * 里面小圆的半径
     */
    private int mInnerRadius;
    private Paint mPaint;
    private Path mPath;
    private Paint mCirclePaint;
    /**
     * This sets the knob position and the color blend; only the animator and the snaps to the
     * checked state write it.
     */
    private float percent = 0;
    private ValueAnimator mAnimator;
    private int mDuration = 200;

    public OnOffView(Context context) {
        this(context, null);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public OnOffView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With the button drawable and the background removed, only the shapes drawn in onDraw
        // show.
        setButtonDrawable(null);
        setBackgroundColor(Color.TRANSPARENT);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OnOffView);
        mInnerColor = ta.getColor(R.styleable.OnOffView_oovInnerColor, mInnerColor);
        mInnerMargin = ta.getDimensionPixelSize(R.styleable.OnOffView_oovInnerMargin, mInnerMargin);
        mBorderSize = ta.getDimensionPixelSize(R.styleable.OnOffView_oovBorderSize, mBorderSize);
        mBorderColor = ta.getColor(R.styleable.OnOffView_oovBorderColor, mBorderColor);
        mOnColor = ta.getColor(R.styleable.OnOffView_oovOnColor, mOnColor);
        mOffColor = ta.getColor(R.styleable.OnOffView_oovOffColor, mOffColor);
        mDuration = ta.getInt(R.styleable.OnOffView_oovDuration, mDuration);
        ta.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mCirclePaint = new Paint(mPaint);
        mPaint.setColor(isChecked() ? mOnColor : mOffColor);
        mPath = new Path();
        createAnimator();
        if (isChecked()) {
            mAnimator.setFloatValues(0, 1);
        } else {
            mAnimator.setFloatValues(1, 0);
        }
        mAnimator.start();

        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // After detach the animator is null, so the knob jumps to the new state without
                // animating.
                if (mAnimator == null) {
                    percent = b ? 1 : 0;
                    return;
                }
                if (b) {
                    mAnimator.setFloatValues(0, 1);
                } else {
                    mAnimator.setFloatValues(1, 0);
                }
                mAnimator.start();
            }
        });

        percent = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        // A call made while animating ends the current slide first, so the new state is applied.
        if (mAnimator != null && mAnimator.isRunning()) {
            //动画进行的过程中先结束动画
            mAnimator.end();
        }
        // CompoundButton's constructor calls setChecked before this class's fields are set, so
        // mAnimator can be null there, and the listener that starts the slide is not attached yet.
        super.setChecked(checked);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAnimator != null && mAnimator.isRunning()) {
            // Returning false drops the whole gesture, so taps during a slide are ignored.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;


        mPath.reset();
        // Half the border width keeps the stroke inside the bounds; for example, 100 by 50 with a
        // 2px border gives margin 1 and end radius 24, so the top edge runs from x 24 to 76.
        int margin = mBorderSize / 2;
        //两端半圆的半径
        int boderRadius = mHeight / 2 - margin;


        //top
        mPath.moveTo(boderRadius, margin);
        mPath.lineTo(mWidth - boderRadius, margin);
        //right
        RectF rectF = new RectF();
        rectF.left = mWidth - mHeight - margin;
        rectF.top = margin;
        rectF.right = mWidth - margin;
        rectF.bottom = mHeight - margin;
        // This sweeps 180 degrees clockwise from the top to form the right end; the left arc below
        // runs from the bottom back to the top and closes the capsule.
        mPath.arcTo(rectF, -90, 180, false);
        //bottom
        mPath.lineTo(boderRadius, mHeight - margin);
        //left
        rectF.left = margin;
        rectF.right = mHeight - margin;
        mPath.arcTo(rectF, 90, 180, false);

        // With a 50px height and the default 10px inner margin, the knob radius is 15.
        mInnerRadius = mHeight / 2 - mInnerMargin;
    }

    /**
     * super.onDraw is not called, so CompoundButton draws neither its text nor its button.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //注意透明度
        int curColor = calculateColor(percent, mOffColor, mOnColor);
        boolean flag = percent == 0 || percent == 1;
        // When percent sits at either end and no animation is running, the color comes from
        // isChecked instead of the blend.
        if (flag && (mAnimator == null || !mAnimator.isRunning())) {
            curColor = isChecked() ? mOnColor : mOffColor;
        }
        mPaint.setColor(curColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(mPath, mPaint);
        if (!isChecked()) {
            mPaint.setColor(mBorderColor);
            // The stroke width set here stays on mPaint, so later fill passes also stroke at the
            // border width.
            mPaint.setStrokeWidth(mBorderSize);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
        }

        int y = mHeight / 2;
        // At 100 by 50, x runs from 25 at percent 0 to 75 at percent 1, which centres the knob in
        // each end.
        int x = (int) ((mWidth - mHeight) * percent + mHeight / 2);
        mCirclePaint.setColor(mInnerColor);
        mCirclePaint.setShadowLayer(isChecked() ? 0 : 10, 0, 0, mBorderColor);
        canvas.drawCircle(x, y, mInnerRadius, mCirclePaint);

    }


    private int calculateColor(float fraction, int startColor, int endColor) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        Integer result = (Integer) evaluator.evaluate(fraction, startColor, endColor);
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimator == null) {
            createAnimator();
            percent = isChecked() ? 1 : 0;
        }
    }

    private void createAnimator() {
        mAnimator = new ValueAnimator();
        // Only the duration, easing and update hook are set here; callers set the from and to
        // values before each start.
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                percent = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = null;
    }
}
