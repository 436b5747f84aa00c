package com.dalnerix.cleaner;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dalnerix.cleaner";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String GITHUB_TOKEN = "YOUR_GITHUB_TOKEN";
    public static final int VERSION_CODE = 207;
    public static final String VERSION_NAME = "3.5.0";
}
