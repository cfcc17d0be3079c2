package com.garlazo.aimanage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlazo.aimanage";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 175;
  public static final String VERSION_NAME = "1.2.24";
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "39333938344438";
}
