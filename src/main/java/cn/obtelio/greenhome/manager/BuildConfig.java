package cn.obtelio.greenhome.manager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obtelio.gwhpm.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "obtelio";
  public static final int VERSION_CODE = 2201261;
  public static final String VERSION_NAME = "2.0.3";
  public static final String FEEDBACK_PHONE = "feedback@app.example";
  public static final String INFORMATION_PROTECTION_POLICY_URL = "https://www.app.example/apps/privacy-policy.html";
}
