// Stand-in for MPAndroidChart 2.0.x's LineDataSet: a line through the entries, with optional point circles.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleSize = 4f;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawCubic;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** In dp. */
    public void setLineWidth(float width) { lineWidth = width; }
    /**
     * Gives the width as set, in dp; MPAndroidChart clamps setLineWidth to 0.2–10 dp and keeps the
     * width in pixels.
     */
    public float getLineWidth() { return lineWidth; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    /** In dp. */
    public void setCircleSize(float size) { circleSize = size; }
    public float getCircleSize() { return circleSize; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setHighLightColor(int color) { highLightColor = color; }
    /** Curved lines between the points instead of straight ones. */
    public void setDrawCubic(boolean enabled) { drawCubic = enabled; }
    public boolean isDrawCubicEnabled() { return drawCubic; }
}
