// Stand-in for MPAndroidChart 2.0.x's PieRadarChartBase: a round chart that a finger can turn, slowing down after a fling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class PieRadarChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float frictionCoef = 0.9f;
    private float touchAngle;
    private float lastAngle;
    private long lastTime;
    private float velocity;

    public PieRadarChartBase(Context context) {
        this(context, null);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Degrees; 270 starts at the top. */
    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360 + 360) % 360;
        invalidate();
    }

    public float getRotationAngle() { return rotationAngle; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    @Override
    public void setDragDecelerationFrictionCoef(float coef) {
        frictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !rotationEnabled || isEmpty()) return super.onTouchEvent(event);
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocity = 0;
                touchAngle = angle - rotationAngle;
                lastAngle = angle;
                lastTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                long dt = Math.max(1, event.getEventTime() - lastTime);
                velocity = (angle - lastAngle) * 1000f / dt;
                lastAngle = angle;
                lastTime = event.getEventTime();
                setRotationAngle(angle - touchAngle);
                return true;
            // A tap highlights no slice here, unlike the library, which highlights the touched
            // value.
            case MotionEvent.ACTION_UP:
                if (Math.abs(velocity) > 1) postOnAnimation(this::fling);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void fling() {
        velocity *= frictionCoef;
        setRotationAngle(rotationAngle + velocity / 60f);
        if (Math.abs(velocity) > 1) postOnAnimation(this::fling);
    }
}
