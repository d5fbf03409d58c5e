package com.selvoro.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selvoro.core";
  public static final String BUILD_TYPE = "release";
  public static final String FIREBASE_API_SECRET = "YOUR_FIREBASE_API_SECRET";
  public static final String FIREBASE_APP_ID = "YOUR_FIREBASE_APP_ID";
  public static final String UA_PRODUCT = "YOUR_UA_PRODUCT_ID";
}
