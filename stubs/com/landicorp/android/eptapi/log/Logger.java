package com.landicorp.android.eptapi.log;

import android.util.Log;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Writes to logcat under the class's simple name.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
