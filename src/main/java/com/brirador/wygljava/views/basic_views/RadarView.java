/*
 * Draws a radar: a filled disc with an outlined ring, and, while running, a rotating sweep
 * gradient with a small dot orbiting at the same angle. start() posts this Runnable, which raises
 * the angle by one degree per call and reposts itself; close() or detaching clears threadFlag and
 * removes pending posts. Both draw paths take the centre from half the measured width, so the
 * drawing assumes a square view.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.brirador.wygljava.agent.util.Utils;

public class RadarView extends View implements Runnable {
    int x, y;

    private boolean threadFlag = false;
    private int rotate = 0;
    Shader mShader;
    Matrix matrix = new Matrix();
    private Paint circlePaint = new Paint();
    private Paint circlePaint1, smallcircle, shaderPaint1, shaderPaint;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        circlePaint.setColor(0xffcbdefd);
        circlePaint.setStrokeWidth(Utils.dp2px(getContext(), 5));
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);

        circlePaint1 = new Paint();
        circlePaint1.setAntiAlias(true);
        circlePaint1.setColor(Color.WHITE);
        circlePaint1.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint1.setStyle(Paint.Style.FILL);

        smallcircle = new Paint();
        smallcircle.setAntiAlias(true);
        smallcircle.setColor(0xff5e97f6);
        smallcircle.setFlags(Paint.ANTI_ALIAS_FLAG);
        smallcircle.setStyle(Paint.Style.FILL);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setColor(0xff5e97f6);
        shaderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setStyle(Paint.Style.FILL);

        shaderPaint1 = new Paint();
        shaderPaint1.setColor(0xff5e97f6);
        shaderPaint1.setAntiAlias(true);
        shaderPaint1.setFlags(Paint.ANTI_ALIAS_FLAG);
        shaderPaint1.setStyle(Paint.Style.FILL);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an AT_MOST height the width spec is reused for the height, so the view comes out
        // square.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        y = getMeasuredWidth() / 2;
        x = getMeasuredWidth() / 2;
        canvas.drawCircle(x, y, x - Utils.dp2px(getContext(), 10), shaderPaint);
        //大圆圈
        canvas.drawCircle(x, y, x - Utils.dp2px(getContext(), 10), circlePaint);
        if (threadFlag) {
            drawc(canvas);
        }

    }

    private void drawc(Canvas canvas) {
        y = getMeasuredWidth() / 2;
        x = getMeasuredWidth() / 2;

        // Rotating around the centre and applying it as the shader's local matrix turns the
        // gradient each frame, so mShader is built once and reused.
        matrix.setRotate(rotate, x, y);

        //渐变色
        //渐变色控制旋转
        if (mShader == null) {
            mShader = new SweepGradient(x, y, 0xffcbdefd, 0xff5e97f6);
        }
        mShader.setLocalMatrix(matrix);
        shaderPaint1.setShader(mShader);
        // The gradient disc is 5 dp larger than the 10 dp-inset disc and ring drawn over it,
        // leaving a 5 dp band of moving gradient; e.g. width 200 px at density 2 gives x = 100,
        // circleR = 90, inner radius 80.
        int circleR = x - Utils.dp2px(getContext(), 5);
        canvas.drawCircle(x, y, circleR, shaderPaint1);
        canvas.drawCircle(x, y, x - Utils.dp2px(getContext(), 10), shaderPaint);

        //大圆圈
        canvas.drawCircle(x, y, x - Utils.dp2px(getContext(), 10), circlePaint);

        //活动的小圆圈
        int currentx = (int) (x + circleR * Math.cos(rotate * 3.14 / 180));
        // The dot sits on the gradient's circle at the current angle, with 3.14 as pi; rotate 90
        // puts it near (x, y + circleR), below the centre because screen y grows downward.
        int currenty = (int) (y + circleR * Math.sin(rotate * 3.14 / 180));
        canvas.drawCircle(currentx,
                currenty, Utils.dp2px(getContext(), 5), smallcircle);
        // Requests the next frame from inside drawing, so the view keeps redrawing while running,
        // besides the posts from run().
        invalidate();

    }

    public void run() {
        if (threadFlag) {
            rotate++;
            postInvalidate();
            // The wrap after the increment keeps the angle used by drawing within 0..359.
            rotate = rotate == 360 ? 0 : rotate;
            // A 1 ms repost means the sweep speed follows how often the message queue runs it, not
            // a fixed rate.
            postDelayed(this, 1);
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        threadFlag = false;
        removeCallbacks(this);
    }

    public void start() {
        if (!threadFlag) {
            postDelayed(this, 100);
            threadFlag = true;
            invalidate();
        }
    }

    public void close() {
        threadFlag = false;
        removeCallbacks(this);
    }

    public boolean isStart() {
        return threadFlag;
    }

}
