package com.elteza.sdk;

import com.elteza.sdk.inner.platform.ControlCenter;

public class MYXChannelSDK {

    private static MYXChannelSDK instance;

    public static synchronized MYXChannelSDK getInstance() {
        if (instance == null) {
            instance = new MYXChannelSDK();
        }
        return instance;
    }

    public void wdLogout() {
        ControlCenter.getInstance().logout();
    }
}
