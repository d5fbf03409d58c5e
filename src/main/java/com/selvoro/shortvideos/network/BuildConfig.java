package com.selvoro.shortvideos.network;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.selvoro.shortvideos.network";
  public static final String BUILD_TYPE = "debug";
  public static final String BASE_URL = "https://api.service.example/tenants/";
  public static final String UA_SHORTZ = "UA-XXXXXXXX-X";
}
