// Stand-in for MPAndroidChart 2.0.x's RadarChart: a web with one spoke per x label and a polygon per data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

public class RadarChart extends PieRadarChartBase<RadarData> {
    private static final int WEB_RINGS = 5;
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.rgb(122, 122, 122));
        webPaint.setStrokeWidth(density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(10 * density);
    }


    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        int spokes = mData.getXValCount();
        for (RadarDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) spokes = Math.max(spokes, e.getXIndex() + 1);
        }
        if (spokes < 3) spokes = 3;
        float radius = Math.min(area.width(), area.height()) / 2f - labelPaint.getTextSize() * 2;
        if (radius <= 0) return;
        float cx = area.centerX(), cy = area.centerY();
        float max = 0;
        // Values are scaled by the largest value of any data set, so that value reaches the outer
        // ring; MPAndroidChart's RadarChart scales them by its y axis range instead.
        for (RadarDataSet set : mData.getDataSets()) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        if (max <= 0) max = 1;
        float step = 360f / spokes;
        for (int i = 0; i < spokes; i++) {
            double a = Math.toRadians(getRotationAngle() + i * step);
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, webPaint);
            if (i < mData.getXValCount() && mData.getXVals().get(i) != null) {
                float lx = cx + (float) Math.cos(a) * (radius + labelPaint.getTextSize());
                float ly = cy + (float) Math.sin(a) * (radius + labelPaint.getTextSize()) + labelPaint.getTextSize() / 3;
                canvas.drawText(mData.getXVals().get(i), lx, ly, labelPaint);
            }
        }
        for (int r = 1; r <= WEB_RINGS; r++) {
            Path ring = new Path();
            for (int i = 0; i < spokes; i++) {
                double a = Math.toRadians(getRotationAngle() + i * step);
                float x = cx + (float) Math.cos(a) * radius * r / WEB_RINGS, y = cy + (float) Math.sin(a) * radius * r / WEB_RINGS;
                if (i == 0) ring.moveTo(x, y);
                else ring.lineTo(x, y);
            }
            ring.close();
            canvas.drawPath(ring, webPaint);
        }
        for (RadarDataSet set : mData.getDataSets()) {
            Path shape = new Path();
            boolean first = true;
            for (Entry e : set.getYVals()) {
                double a = Math.toRadians(getRotationAngle() + e.getXIndex() * step);
                float d = e.getVal() / max * radius * phaseY;
                float x = cx + (float) Math.cos(a) * d, y = cy + (float) Math.sin(a) * d;
                if (first) shape.moveTo(x, y);
                else shape.lineTo(x, y);
                first = false;
                if (set.isDrawValuesEnabled()) {
                    valuePaint.setColor(set.getValueTextColor());
                    valuePaint.setTextSize(set.getValueTextSize() * density);
                    canvas.drawText(format(set, e.getVal()), x, y - 3 * density, valuePaint);
                }
            }
            shape.close();
            renderPaint.setColor(set.getColor(0));
            if (set.isDrawFilledEnabled()) {
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setAlpha(85);
                canvas.drawPath(shape, renderPaint);
                renderPaint.setAlpha(255);
            }
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(shape, renderPaint);
        }
    }
}
