// Stand-in for xUtils 2's LogUtils: debug log lines tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * The tag is only the caller's simple class name; xUtils 2 adds the method and line.
     */
    public static void d(String content) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String tag = stack.length > 3 ? stack[3].getClassName() : "LogUtils";
        Log.d(tag.substring(tag.lastIndexOf('.') + 1), content);
    }
}
