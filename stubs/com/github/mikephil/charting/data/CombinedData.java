// Stand-in for MPAndroidChart 2.0.x's CombinedData: bars and lines over the same x labels.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData(String[] xVals) {
        super(xVals == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(xVals)), new ArrayList<>());
    }

    public void setData(BarData data) {
        barData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public void setData(LineData data) {
        lineData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public BarData getBarData() { return barData; }
    public LineData getLineData() { return lineData; }
}
