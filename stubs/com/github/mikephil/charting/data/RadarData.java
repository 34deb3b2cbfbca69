// Stand-in for MPAndroidChart 2.0.x's RadarData: polygons over one axis per x label.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(List<String> xVals, List<RadarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public RadarData(List<String> xVals, RadarDataSet dataSet) {
        super(xVals, new ArrayList<>());
        addDataSet(dataSet);
    }
}
