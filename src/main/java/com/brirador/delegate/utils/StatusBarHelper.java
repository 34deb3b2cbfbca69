package com.brirador.delegate.utils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Colour of the status bar's icons and text.
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Dark icons and text, for a light status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Light icons and text, for a dark status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        // Here light=true means a light bar with dark icons, so "DarkMode" passes true and
        // "LightMode" passes false.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
