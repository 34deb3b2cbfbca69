// Stand-in for MPAndroidChart 2.0.x's Chart: a View that draws its data (or the no-data text), a description and a legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    public static final int PAINT_INFO = 7;
    public static final int PAINT_DESCRIPTION = 11;

    protected T mData;
    protected final float density;
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Legend legend = new Legend();
    protected float phaseX = 1f, phaseY = 1f;
    protected boolean touchEnabled = true;
    protected Highlight[] highlights;
    private final ValueFormatter defaultFormatter = new ValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    };
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private String description = "Description";

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * density);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(9 * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** PAINT_INFO draws the no-data text, PAINT_DESCRIPTION the description. */
    public Paint getPaint(int which) {
        // Any other code gives null here, unlike the library, where subclasses also hand out
        // paints such as the pie's hole and centre-text paints.
        switch (which) {
            case PAINT_INFO: return infoPaint;
            case PAINT_DESCRIPTION: return descPaint;
            default: return null;
        }
    }

    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextDescription(String text) { noDataTextDescription = text; }
    public void setDescription(String text) { description = text; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    /** How much a flung chart keeps of its speed each frame; only round charts are flung here. */
    public void setDragDecelerationFrictionCoef(float coef) { }
    public Legend getLegend() { return legend; }

    /** Null clears the highlights. */
    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    public void animateXY(int durationX, int durationY) {
        animate(true, durationX);
        animate(false, durationY);
    }


    public void animateY(int duration) { animate(false, duration); }

    private void animate(boolean x, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    protected String format(DataSet<?> set, float value) {
        ValueFormatter f = set.getValueFormatter();
        return (f != null ? f : defaultFormatter).getFormattedValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            float cy = getHeight() / 2f;
            canvas.drawText(noDataText, getWidth() / 2f, cy, infoPaint);
            if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, cy + infoPaint.getTextSize() * 1.5f, infoPaint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        content.bottom -= drawLegend(canvas, content);
        drawChart(canvas, content);
        if (description != null && !description.isEmpty()) {
            canvas.drawText(description, getWidth() - getPaddingRight() - 10 * density, getHeight() - getPaddingBottom() - 10 * density, descPaint);
        }
    }

    /** Draws the data into the given area. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    /** The legend's colours and labels when none are set: one per data set. */
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        // A set with several colours shows only its first one here. The library lists each colour
        // and puts the set's label on the last one.
        for (DataSet<?> set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    /** Draws the legend in rows along the bottom; returns the height it took. */
    private float drawLegend(Canvas canvas, RectF area) {
        // Every legend is laid out below the chart: left, centred or right. The library can also
        // place it beside or inside the chart.
        if (!legend.isEnabled()) return 0;
        List<Integer> colors = legend.getCustomColors();
        List<String> labels = legend.getCustomLabels();
        if (colors == null || labels == null) {
            colors = new ArrayList<>();
            labels = new ArrayList<>();
            legendEntries(colors, labels);
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(legend.getTextSize() * density);
        text.setColor(legend.getTextColor());
        float form = text.getTextSize();
        float lineHeight = form + legend.getYEntrySpace() * density;
        float gapText = legend.getFormToTextSpace() * density;
        float gapEntry = Math.max(legend.getXEntrySpace(), legend.getStackSpace()) * density;
        // lay the entries out in rows
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float width = 0;
        int n = Math.min(colors.size(), labels.size());
        for (int i = 0; i < n; i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float w = form + gapText + text.measureText(label);
            if (!row.isEmpty() && legend.isWordWrapEnabled() && width + gapEntry + w > area.width()) {
                rows.add(row);
                widths.add(width);
                row = new ArrayList<>();
                width = 0;
            }
            width += (row.isEmpty() ? 0 : gapEntry) + w;
            row.add(i);
        }
        if (!row.isEmpty()) {
            rows.add(row);
            widths.add(width);
        }
        float height = rows.size() * lineHeight + form / 2;
        float y = area.bottom - height + form;
        boolean center = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER;
        boolean right = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT;
        for (int r = 0; r < rows.size(); r++) {
            float x = center ? area.centerX() - widths.get(r) / 2 : right ? area.right - widths.get(r) : area.left;
            for (int i : rows.get(r)) {
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setColor(colors.get(i));
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, y - form / 2, form / 2, renderPaint);
                } else if (legend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, y - form / 2 - density, x + form, y - form / 2 + density, renderPaint);
                } else {
                    canvas.drawRect(x, y - form, x + form, y, renderPaint);
                }
                x += form + gapText;
                String label = labels.get(i) == null ? "" : labels.get(i);
                canvas.drawText(label, x, y, text);
                x += text.measureText(label) + gapEntry;
            }
            y += lineHeight;
        }
        return height;
    }
}
