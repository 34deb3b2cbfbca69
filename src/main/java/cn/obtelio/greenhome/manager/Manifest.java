/*
 * Declares the app's custom permission names as string constants. Each name is the application id
 * string "com.obtelio.gwhpm.pro" followed by ".permission." and a suffix.
 */
package cn.obtelio.greenhome.manager;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.obtelio.gwhpm.pro.permission.MIPUSH_RECEIVE";

    public static final String C2D_MESSAGE = "com.obtelio.gwhpm.pro.permission.C2D_MESSAGE";

    public static final String PROCESS_PUSH_MSG = "com.obtelio.gwhpm.pro.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.obtelio.gwhpm.pro.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.obtelio.gwhpm.pro.permission.PUSH_WRITE_PROVIDER";
  }
}
