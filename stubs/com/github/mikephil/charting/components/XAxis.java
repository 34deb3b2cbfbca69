// Stand-in for MPAndroidChart 2.0.x's XAxis: the x labels of a bar or line chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
    /** Labels skipped between two drawn ones, at least; more are skipped where they would overlap. */
    public void setSpaceBetweenLabels(int characters) { spaceBetweenLabels = characters; }
    public int getSpaceBetweenLabels() { return spaceBetweenLabels; }
}
