// Stand-in for MPAndroidChart 2.0.x's DataSet: a labelled list of entries with its colours and value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private ValueFormatter valueFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() { return yVals; }
    public int getEntryCount() { return yVals.size(); }
    public String getLabel() { return label; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(int[] newColors) {
        colors = new ArrayList<>();
        for (int c : newColors) colors.add(c);
    }

    public void setColors(List<Integer> newColors) {
        colors = newColors;
    }

    public List<Integer> getColors() { return colors; }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        // An empty colour list gives gray in this stub; MPAndroidChart takes the index modulo the
        // size without a check, so it throws ArithmeticException.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    /** In dp. */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    /**
     * With no entries this gives Float.MAX_VALUE, and getYMax gives -Float.MAX_VALUE;
     * MPAndroidChart's cached minimum and maximum stay 0 then.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : yVals) min = Math.min(min, e.getVal());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : yVals) max = Math.max(max, e.getVal());
        return max;
    }

    public float getYValueSum() {
        float sum = 0;
        for (T e : yVals) sum += Math.abs(e.getVal());
        return sum;
    }
}
