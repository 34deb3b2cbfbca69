// Stand-in for MPAndroidChart 2.0.x's PieDataSet: the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Degrees left empty between slices. */
    public void setSliceSpace(float degrees) { sliceSpace = degrees; }
    public float getSliceSpace() { return sliceSpace; }
    /** Room (dp) kept around the pie. */
    public void setSelectionShift(float shift) { selectionShift = shift; }
    public float getSelectionShift() { return selectionShift; }
}
