package com.lanveria.muti.egamelianyunplugin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lanveria.muti.egamelianyunplugin";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "unionmjPluginEgameLianYun";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
}
