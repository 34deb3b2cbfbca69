package com.brirador.delegate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ripples spreading from the centre: each frame they grow by distance pixels and fade out at
 * maxRadius, where a new one starts. A distance or radius of 0 stops them.
 */
public class WaterWaveView extends View {
    private static final long FRAME_DELAY = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDistance;
    private int mMaxRadius;
    /**
     * Phase of the first ripple in pixels, kept from 0 up to but not including max.
     */
    private float mRadius;

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1E88E5);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    /** Growth of the ripples per frame, in dp. */
    public void setDistance(int distance) {
        mDistance = distance;
        invalidate();
    }

    /** Radius at which a ripple has faded out, in dp. */
    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
        // Restarts the ripple so the old phase cannot exceed the new radius.
        mRadius = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float max = mMaxRadius * density;
        // Returning without posting a frame ends the loop; a later setter's invalidate starts it
        // again.
        if (mDistance <= 0 || max <= 0) {
            return;
        }
        // two ripples half a period apart
        for (float radius : new float[]{mRadius, (mRadius + max / 2) % max}) {
            // Fully opaque at the centre and fading to transparent at max.
            mPaint.setAlpha((int) (255 * (1 - radius / max)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        // With density 2 and distance 3 the ripple grows 6 px per frame, wrapping to the start at
        // max.
        mRadius = (mRadius + mDistance * density) % max;
        postInvalidateDelayed(FRAME_DELAY);
    }
}
