package com.norrevel.stock.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norrevel.stock.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "百度手机助手";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.5";
}
