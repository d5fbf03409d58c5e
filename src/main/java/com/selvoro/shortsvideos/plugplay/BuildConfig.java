package com.selvoro.shortsvideos.plugplay;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.selvoro.shortsvideos.plugplay";
  public static final String BUILD_TYPE = "debug";
}
