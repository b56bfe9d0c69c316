package com.elteza.sdk.inner.utils;

public class Constants {
    public static final boolean OPEN_ALI_GISM = true;
    public static final boolean OPEN_TOUTIAO_SDK = true;
    public static final boolean OPEN_GDT_ACTION = true;

    /** The SDK server; the system property elteza.server.url points runs and tests elsewhere. */
    public static String getServerUrl() {
        return System.getProperty("elteza.server.url", "https://sdk.example");
    }
}
