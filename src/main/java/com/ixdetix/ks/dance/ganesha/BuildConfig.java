package com.ixdetix.ks.dance.ganesha;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixdetix.ks.dance.ganesha";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.9";
}
