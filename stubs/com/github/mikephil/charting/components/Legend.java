// Stand-in for MPAndroidChart 2.0.x's Legend: a colour box and a label per data set (or slice), or custom ones.
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {
    /**
     * This stub has only three below-chart positions; MPAndroidChart's enum also has
     * right-of-chart and pie-centre positions.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER
    }

    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formToTextSpace = 5f;
    private float stackSpace = 3f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private boolean wordWrap;
    private List<Integer> customColors;
    private List<String> customLabels;

    public void setPosition(LegendPosition position) { this.position = position; }
    public LegendPosition getPosition() { return position; }
    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    /** In dp, as are the other spaces. */
    public void setFormToTextSpace(float space) { formToTextSpace = space; }
    public float getFormToTextSpace() { return formToTextSpace; }
    public void setStackSpace(float space) { stackSpace = space; }
    public float getStackSpace() { return stackSpace; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    public float getYEntrySpace() { return yEntrySpace; }
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
    public boolean isWordWrapEnabled() { return wordWrap; }

    /** These colours and labels instead of the data's. */
    public void setCustom(List<Integer> colors, List<String> labels) {
        // Lists of unequal length are kept as they are here; MPAndroidChart's setCustom throws
        // IllegalArgumentException for them.
        customColors = colors;
        customLabels = labels;
    }

    public List<Integer> getCustomColors() { return customColors; }
    public List<String> getCustomLabels() { return customLabels; }
}
