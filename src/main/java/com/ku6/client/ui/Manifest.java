package com.ku6.client.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Custom permission named under the application id, used for JPush messages.
     */
    public static final String JPUSH_MESSAGE="com.ku6.client.ui.permission.JPUSH_MESSAGE";
  }
}
