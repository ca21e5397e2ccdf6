package com.brilario;

public final class BuildConfig {
    public static final boolean ENABLE_DEBUG = false;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brilario";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 41515;
    public static final String VERSION_NAME = "4.15.15";
    public static final String FLAVOR = "distribution";
    public static final boolean STAGING_SERVER = false;
}
