package com.zaldador;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.zaldador";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "ru01";
  public static final int BUILD_CODE = 20;
  public static final String VERSION_NAME = "2.0";
}
