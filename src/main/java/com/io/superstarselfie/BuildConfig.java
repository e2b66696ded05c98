package com.io.superstarselfie;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.io.superstarselfie";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "2.2.0";
    public static final String ENDPOINT = "https://api.photobackend.example/";
}
