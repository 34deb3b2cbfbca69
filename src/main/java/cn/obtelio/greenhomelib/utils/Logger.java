/*
 * Level-filtered wrappers around Android Log that write every message under one shared tag,
 * prefixed with the caller's short class name. Each method formats its message through contactMsg,
 * then logs only when LOG_LEVEL reaches its threshold: e at 1, w at 2, i at 3, d at 4 and v at 5,
 * so a higher level gives more verbose output.
 */
package cn.obtelio.greenhomelib.utils;

import android.util.Log;

import cn.obtelio.greenhomelib.constant.Constants;

import com.aliyun.sls.android.sdk.LOGClient;

/**
 * 日志工具
 */
public class Logger {

  /**
   * Starts from the configured constant and can be changed at run time through setLogLevel; a
   * level of 0 or below silences every method.
   */
  private static int LOG_LEVEL = Constants.INSTANCE.getLOG_LEVEL();

  private static LOGClient logClient = null; // 阿里的log服务日志客户端

  private static String TAG = "GreenHome";

  public static void setLogLevel(int level) {
    LOG_LEVEL = level;
  }

  public static void v(String className, String msg) {
    String newMsg = contactMsg(className, msg);
    // A null msg suppresses output even when the level allows it.
    if (LOG_LEVEL >= 5 && (null != msg)) {
      Log.v(TAG, newMsg);
    }
  }

  public static void v(String className, String msg, Throwable thr) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 5 && (null != msg)) {
      Log.v(TAG, newMsg, thr);
    }
  }

  public static void d(String className, String msg) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 4 && (null != msg)) {
      Log.d(TAG, newMsg);
    }
  }

  public static void d(String className, String msg, Throwable thr) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 4 && (null != msg)) {
      Log.d(TAG, newMsg, thr);
    }
  }

  public static void i(String className, String msg) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 3 && (null != msg)) {
      Log.i(TAG, newMsg);
    }
  }

  public static void w(String className, String msg) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 2 && (null != msg)) {
      Log.w(TAG, newMsg);
    }
  }

  public static void w(String className, String msg, Throwable thr) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 2 && (null != msg)) {
      Log.w(TAG, newMsg, thr);
    }
  }

  public static void e(String className, String msg) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 1 && (null != msg)) {
      Log.e(TAG, newMsg);
    }
  }

  public static void e(String className, String msg, Throwable thr) {
    String newMsg = contactMsg(className, msg);
    if (LOG_LEVEL >= 1 && (null != msg)) {
      Log.e(TAG, newMsg, thr);
    }
  }

  private static String contactMsg(String className, String msg) {
    String newMsg = "";
    // Strips any package prefix: "a.b.Foo" gives position 3, then 4, so the tag reads "[Foo]"; a
    // name with no dot, or with only a leading dot, is kept whole.
    int position = className.lastIndexOf('.');
    if (position > 0) {
      position++;
    } else {
      position = 0;
    }
    className = className.substring(position);
    newMsg = "[" + className + "]" + msg;
    return newMsg;
  }
}
