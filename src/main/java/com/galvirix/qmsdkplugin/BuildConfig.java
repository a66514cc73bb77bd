package com.galvirix.qmsdkplugin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galvirix.qmsdkplugin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30855;
  public static final String VERSION_NAME = "3.8.55";
}
