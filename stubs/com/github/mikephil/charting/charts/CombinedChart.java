// Stand-in for MPAndroidChart 2.0.x's CombinedChart: bars with lines drawn over them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Only bar and line data are drawn. The library's CombinedChart also draws the scatter and candle
 * data that its CombinedData can hold.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarData barData() {
        return mData.getBarData();
    }

    @Override
    protected LineData lineData() {
        return mData.getLineData();
    }
}
