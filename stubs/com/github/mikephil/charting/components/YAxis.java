// Stand-in for MPAndroidChart 2.0.x's YAxis: the value scale of one side of a bar or line chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    /**
     * Only OUTSIDE_CHART exists in this stub; the library also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final AxisDependency side;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean startAtZero = true;
    private float spaceTop = 10f;
    private ValueFormatter valueFormatter;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() { return side; }

    /** count labels; force spaces them evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(count, 25));
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }
    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }
    public boolean isStartAtZeroEnabled() { return startAtZero; }
    /** Room above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public float getSpaceTop() { return spaceTop; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public YAxisLabelPosition getLabelPosition() { return position; }
}
