/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.brirador.core.utils;

import android.os.Environment;

public class PathUtil {

    private PathUtil() {
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
