// Stand-in for MPAndroidChart 2.0.x's RadarDataSet: one polygon of a radar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends DataSet<Entry> {
    private boolean drawFilled;
    private float lineWidth = 2.5f;

    public RadarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public boolean isDrawFilledEnabled() { return drawFilled; }
    /** In dp. */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
}
