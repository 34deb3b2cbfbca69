package com.brirador.wygljava;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brirador.wygljava";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "wyglYGC";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "3.3.20220125";
}
