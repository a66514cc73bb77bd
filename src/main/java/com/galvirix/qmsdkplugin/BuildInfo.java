/*
 * Fixed build constants: release build, no flavor, version code 32 named 3.1.32, debug off.
 */
package com.galvirix.qmsdkplugin;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.galvirix.qmsdkplugin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "3.1.32";
  public static final boolean DEBUG = false;
}
