package com.ku6.client.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ku6.client.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Ku6";
  public static final int VERSION_CODE = 81;
  public static final String VERSION_NAME = "3.1.1";
}
