// Stand-in for MPAndroidChart 2.0.x's PieChart: slices (optionally a ring around a hole) with their labels, values and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private String centerText;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(12 * density);
    }

    /** Values show as percent of the pie's total. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    /** The hole shows what lies behind the chart. */
    public void setHoleColorTransparent(boolean enabled) { holeTransparent = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }
    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setCenterText(String text) { centerText = text; }
    public void setCenterTextColor(int color) { centerPaint.setColor(color); }
    /** In dp. */
    public void setCenterTextSize(float size) { centerPaint.setTextSize(size * density); }
    /** The x label of each slice drawn on it. */
    public void setDrawSliceText(boolean enabled) { drawSliceText = enabled; }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            int x = set.getYVals().get(i).getXIndex();
            labels.add(x < mData.getXValCount() ? mData.getXVals().get(x) : "");
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        // Room for the selection shift is kept, but no slice is ever pushed out. The library moves
        // highlighted slices outward by this amount.
        float shift = set.getSelectionShift() * density;
        float radius = Math.min(area.width(), area.height()) / 2f - shift;
        if (radius <= 0) return;
        float cx = area.centerX(), cy = area.centerY();
        float hole = drawHole ? radius * holeRadius / 100f : 0;
        float total = set.getYValueSum();
        List<Entry> entries = set.getYVals();
        // the slices: a ring of width radius - hole, drawn as a thick arc so the hole stays empty
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(radius - hole);
        float mid = (radius + hole) / 2f;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        float angle = getRotationAngle();
        float[] starts = new float[entries.size()];
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getVal()) / total * 360f * phaseY;
            starts[i] = angle;
            sweeps[i] = sweep;
            float space = Math.min(set.getSliceSpace(), sweep / 2);
            renderPaint.setColor(set.getColor(i));
            if (sweep - space > 0) canvas.drawArc(oval, angle + space / 2, sweep - space, false, renderPaint);
            angle += sweep;
        }
        renderPaint.setStyle(Paint.Style.FILL);
        if (drawHole && transparentCircleRadius > holeRadius && transparentCircleAlpha > 0) {
            renderPaint.setColor(transparentCircleColor);
            renderPaint.setAlpha(transparentCircleAlpha);
            float outer = radius * transparentCircleRadius / 100f;
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(outer - hole);
            canvas.drawCircle(cx, cy, (outer + hole) / 2, renderPaint);
            renderPaint.setAlpha(255);
            renderPaint.setStyle(Paint.Style.FILL);
        }
        if (drawHole && !holeTransparent && Color.alpha(holeColor) != 0) {
            renderPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, renderPaint);
        }
        // labels and values at the middle of each slice
        float textRadius = drawHole ? mid : radius * 0.6f;
        for (int i = 0; i < entries.size(); i++) {
            if (sweeps[i] == 0) continue;
            double a = Math.toRadians(starts[i] + sweeps[i] / 2);
            float x = cx + (float) Math.cos(a) * textRadius;
            float y = cy + (float) Math.sin(a) * textRadius;
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(set.getValueTextSize() * density);
            boolean values = set.isDrawValuesEnabled();
            if (values) {
                float v = entries.get(i).getVal();
                canvas.drawText(format(set, usePercentValues && total != 0 ? v / total * 100f : v), x, y, valuePaint);
            }
            int xi = entries.get(i).getXIndex();
            if (drawSliceText && xi < mData.getXValCount() && mData.getXVals().get(xi) != null) {
                canvas.drawText(mData.getXVals().get(xi), x, y + (values ? valuePaint.getTextSize() * 1.2f : 0), valuePaint);
            }
        }
        if (drawCenterText && centerText != null && !centerText.isEmpty()) {
            // The centre text is drawn as one line. The library splits it at line breaks into
            // several lines.
            canvas.drawText(centerText, cx, cy + centerPaint.getTextSize() / 3, centerPaint);
        }
    }
}
