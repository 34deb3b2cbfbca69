// Stand-in for MPAndroidChart 2.0.x's PieData: one pie data set with a label per slice.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, new ArrayList<>());
        addDataSet(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
