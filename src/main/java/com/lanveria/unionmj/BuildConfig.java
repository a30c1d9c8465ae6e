package com.lanveria.unionmj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG_DEBUG = false;
    public static final String APPLICATION_ID = "com.lanveria.unionmj.egame";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "unionmjPluginEgameLianYun";
    public static final int VERSION_CODE = 160;
    public static final String VERSION_NAME = "1.6.0";
}
