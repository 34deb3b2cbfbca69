// Stand-in for MPAndroidChart 2.0.x's BarLineChartBase: the x axis, left and right value axes and grid of bar and line charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat axisFormat = new DecimalFormat("###,###,##0.#");
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(density / 2);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    /** Values are drawn only while the chart holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }
    /** This stand-in draws the whole chart and neither pans nor zooms, so these have nothing to switch. */
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }

    protected abstract BarData barData();

    protected abstract LineData lineData();

    /** min and max of the values on one side; the other side's when it has none. */
    private float[] range(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (min > max) {
            if (axis == axisRight) return range(axisLeft);
            for (DataSet<?> set : mData.getDataSets()) {
                if (set.getEntryCount() == 0) continue;
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (axis.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        float span = max - min;
        if (span == 0) span = Math.abs(max) == 0 ? 1 : Math.abs(max);
        max += span * axis.getSpaceTop() / 100f;
        if (!axis.isStartAtZeroEnabled()) min -= span * 0.1f;
        return new float[]{min, max};
    }

    private String axisLabel(YAxis axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value) : axisFormat.format(value);
    }

    private boolean showsLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float labelWidth(YAxis axis, float[] range) {
        labelPaint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float v = range[0] + (range[1] - range[0]) * i / (axis.getLabelCount() - 1);
            width = Math.max(width, labelPaint.measureText(axisLabel(axis, v)));
        }
        return width + 5 * density;
    }

    private int xCount() {
        int count = mData.getXValCount();
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) count = Math.max(count, e.getXIndex() + 1);
        }
        return Math.max(count, 1);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float[] left = range(axisLeft);
        float[] right = range(axisRight);
        RectF c = new RectF(area);
        c.top += 10 * density;
        if (showsLabels(axisLeft)) c.left += labelWidth(axisLeft, left);
        if (showsLabels(axisRight)) c.right -= labelWidth(axisRight, right);
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float xTextSize = xAxis.getTextSize() * density;
        if (xLabels && xAxis.getPosition() != XAxis.XAxisPosition.TOP) c.bottom -= xTextSize * 1.5f;
        if (xLabels && xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM) c.top += xTextSize * 1.5f;
        if (c.width() <= 0 || c.height() <= 0) return;
        if (drawGridBackground) {
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, renderPaint);
        }
        drawYAxis(canvas, c, axisLeft, left, c.left, Paint.Align.RIGHT);
        drawYAxis(canvas, c, axisRight, right, c.right, Paint.Align.LEFT);
        int count = xCount();
        float slot = c.width() / count;
        if (xAxis.isEnabled()) drawXAxis(canvas, c, slot, count);
        if (drawBorders) canvas.drawRect(c, gridPaint);
        // Values also show at exactly maxVisibleValueCount entries here, while the library's check
        // is strictly less than that count (scaled by zoom).
        boolean values = mData.getYValCount() <= maxVisibleValueCount;
        BarData bars = barData();
        if (bars != null) drawBars(canvas, c, bars, left, right, count, values);
        LineData lines = lineData();
        if (lines != null) drawLines(canvas, c, lines, left, right, slot, values);
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, float[] range, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        labelPaint.setTextSize(axis.getTextSize() * density);
        labelPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        labelPaint.setTextAlign(outside ? align : align == Paint.Align.RIGHT ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float offset = (align == Paint.Align.RIGHT) == outside ? -2.5f * density : 2.5f * density;
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            // Exactly getLabelCount() labels are spread evenly from the raw minimum to the
            // maximum. The library instead rounds the label interval to a neat value, so its
            // labels can differ in number and position.
            float v = range[0] + (range[1] - range[0]) * i / (n - 1);
            float y = c.bottom - c.height() * i / (n - 1);
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(c.left, y, c.right, y, gridPaint);
            if (axis.isDrawLabelsEnabled()) canvas.drawText(axisLabel(axis, v), x + offset, y + labelPaint.getTextSize() / 3, labelPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF c, float slot, int count) {
        labelPaint.setTextSize(xAxis.getTextSize() * density);
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        List<String> labels = mData.getXVals();
        float widest = 0;
        for (String s : labels) widest = Math.max(widest, labelPaint.measureText(s == null ? "" : s));
        int step = Math.max(xAxis.getSpaceBetweenLabels() + 1, (int) Math.ceil(widest / slot));
        for (int i = 0; i < count; i += step) {
            float x = c.left + slot * (i + 0.5f);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
            if (!xAxis.isDrawLabelsEnabled() || i >= labels.size() || labels.get(i) == null) continue;
            if (xAxis.getPosition() != XAxis.XAxisPosition.TOP) canvas.drawText(labels.get(i), x, c.bottom + labelPaint.getTextSize() * 1.2f, labelPaint);
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(labels.get(i), x, c.top - labelPaint.getTextSize() * 0.3f, labelPaint);
            }
        }
    }

    private float toY(RectF c, float[] range, float value) {
        return c.bottom - (value - range[0]) / (range[1] - range[0]) * c.height() * phaseY;
    }

    private void drawBars(Canvas canvas, RectF c, BarData data, float[] left, float[] right, int count, boolean values) {
        int sets = Math.max(data.getDataSetCount(), 1);
        float group = data.getGroupSpace() / 100f;
        float unit = c.width() / (count * (sets + group));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            float barWidth = unit * (1 - Math.min(set.getBarSpacePercent(), 100f) / 100f);
            List<BarEntry> entries = set.getYVals();
            for (int i = 0; i < entries.size() && i < Math.ceil(entries.size() * phaseX); i++) {
                BarEntry e = entries.get(i);
                float slotLeft = c.left + e.getXIndex() * (sets + group) * unit + group / 2 * unit + s * unit;
                float x0 = slotLeft + (unit - barWidth) / 2;
                if (drawBarShadow) {
                    renderPaint.setStyle(Paint.Style.FILL);
                    renderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, c.top, x0 + barWidth, c.bottom, renderPaint);
                }
                float zero = toY(c, range, Math.max(range[0], Math.min(0, range[1])));
                float top = toY(c, range, e.getVal());
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setColor(set.getColor(i));
                canvas.drawRect(x0, Math.min(top, zero), x0 + barWidth, Math.max(top, zero), renderPaint);
                if (values && set.isDrawValuesEnabled()) {
                    valuePaint.setColor(set.getValueTextColor());
                    valuePaint.setTextSize(set.getValueTextSize() * density);
                    float y = drawValueAboveBar ? Math.min(top, zero) - 3 * density : Math.min(top, zero) + valuePaint.getTextSize();
                    canvas.drawText(format(set, e.getVal()), x0 + barWidth / 2, y, valuePaint);
                }
            }
        }
    }

    private void drawLines(Canvas canvas, RectF c, LineData data, float[] left, float[] right, float slot, boolean values) {
        for (LineDataSet set : data.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            List<Entry> entries = set.getYVals();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = c.left + slot * (e.getXIndex() + 0.5f);
                float y = toY(c, range, e.getVal());
                if (i == 0) path.moveTo(x, y);
                else if (set.isDrawCubicEnabled()) path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(set.getLineWidth() * density);
            // The whole path takes the set's first colour. The library colours each segment after
            // its entry when a set has several colours.
            renderPaint.setColor(set.getColor(0));
            canvas.drawPath(path, renderPaint);
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = c.left + slot * (e.getXIndex() + 0.5f);
                float y = toY(c, range, e.getVal());
                if (set.isDrawCirclesEnabled()) {
                    renderPaint.setStyle(Paint.Style.FILL);
                    renderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleSize() * density, renderPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        renderPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.getCircleSize() * density / 2, renderPaint);
                    }
                }
                if (values && set.isDrawValuesEnabled()) {
                    valuePaint.setColor(set.getValueTextColor());
                    valuePaint.setTextSize(set.getValueTextSize() * density);
                    canvas.drawText(format(set, e.getVal()), x, y - 5 * density, valuePaint);
                }
            }
        }
    }
}
