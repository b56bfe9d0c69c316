package com.elteza.sdk.inner.base;

/** Device and channel facts of the init request; nothing sets Channel_ID or U8OldChannel here. */
public class InitInfo {
    private static InitInfo instance;
    private String androidVersion, manufacturer, model, logicChannel, Channel_ID, U8OldChannel;

    public static synchronized InitInfo getInstance() {
        if (instance == null) {
            instance = new InitInfo();
        }
        return instance;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLogicChannel() {
        return logicChannel;
    }

    public void setLogicChannel(String logicChannel) {
        this.logicChannel = logicChannel;
    }

    public String getChannel_ID() {
        return Channel_ID;
    }

    public String getU8OldChannel() {
        return U8OldChannel;
    }
}
