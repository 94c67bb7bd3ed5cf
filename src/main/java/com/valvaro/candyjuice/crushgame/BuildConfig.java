package com.valvaro.candyjuice.crushgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valvaro.candyjuice.crushgame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorGooglePlay";
  public static final int VERSION_CODE = 973051;
  public static final String VERSION_NAME = "9.7.3051";
}
