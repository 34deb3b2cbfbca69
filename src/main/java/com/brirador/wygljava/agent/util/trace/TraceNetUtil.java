/*
 * Gives trace code a single network check that delegates entirely to
 * PublicFunction.IsNetworkEnabled.
 */
package com.brirador.wygljava.agent.util.trace;

import android.content.Context;

import com.brirador.wygljava.agent.util.PublicFunction;

/**
 * 轨迹功能的网络判断
 */
public class TraceNetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return PublicFunction.IsNetworkEnabled(context);
    }
}
