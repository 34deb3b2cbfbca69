// Stand-in for MPAndroidChart 2.0.x's LineData: lines; without x labels of its own it takes a combined chart's.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super(new ArrayList<>(), new ArrayList<>());
    }
}
