// Stand-in for MPAndroidChart 2.0.x's ColorTemplate: ready-made colour palettes (this stand-in's own picks).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 140), Color.rgb(250, 240, 150), Color.rgb(250, 200, 140), Color.rgb(150, 220, 240), Color.rgb(250, 150, 150)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 120), Color.rgb(250, 150, 20), Color.rgb(250, 210, 60), Color.rgb(100, 180, 140), Color.rgb(50, 140, 190)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 60), Color.rgb(240, 100, 0), Color.rgb(250, 200, 0), Color.rgb(100, 150, 30), Color.rgb(40, 130, 200)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 230), Color.rgb(140, 210, 220), Color.rgb(120, 180, 190), Color.rgb(110, 160, 170), Color.rgb(60, 130, 140)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 40, 100), Color.rgb(110, 80, 140), Color.rgb(150, 100, 130), Color.rgb(180, 130, 120), Color.rgb(190, 160, 110)};
}
