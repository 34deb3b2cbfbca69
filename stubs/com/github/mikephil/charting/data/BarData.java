// Stand-in for MPAndroidChart 2.0.x's BarData: groups of bars, one bar per data set at each x index.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** Room between groups, in percent of one bar's slot. */
    public void setGroupSpace(float percent) { groupSpace = percent; }
    /**
     * This returns the percent as it was set; the library divides it by 100 when it is set.
     */
    public float getGroupSpace() { return groupSpace; }
}
