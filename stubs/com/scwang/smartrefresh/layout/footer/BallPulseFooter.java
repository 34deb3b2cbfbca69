// Stand-in for SmartRefreshLayout 1.x's BallPulseFooter: three balls, pulsing while more is loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class BallPulseFooter extends View implements RefreshFooter {
    private static final long PULSE_MS = 750;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean loading;

    public BallPulseFooter(Context context) {
        super(context);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF888888);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        loading = state == RefreshState.Loading;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (loading) {
                float phase = ((now + i * PULSE_MS / 3) % PULSE_MS) / (float) PULSE_MS;
                scale = 0.5f + 0.5f * (float) Math.abs(Math.cos(Math.PI * phase));
            }
            canvas.drawCircle(cx + (i - 1) * radius * 3, cy, radius * scale, paint);
        }
        if (loading) postInvalidateDelayed(50);
    }
}
