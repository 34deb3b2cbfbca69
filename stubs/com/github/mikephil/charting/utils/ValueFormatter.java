// Stand-in for MPAndroidChart 2.0.x's ValueFormatter: turns a value into the text drawn for it.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
