package com.cyrerio.artium;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrerio.artium";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 39001;
  public static final String VERSION_NAME = "3.9";
  public static final boolean Beta = false;
}
