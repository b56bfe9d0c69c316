// Stand-in for Baidu Action SDK: records and logs its calls.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

public class BaiduAction {
    public static volatile int appId, activateInterval, privacyStatus;
    public static volatile String secretKey;
    public static volatile boolean printLog;

    public static void init(Context context, int id, String key) {
        appId = id;
        secretKey = key;
        Log.d("BaiduAction", "init " + id + " " + key);
    }

    public static void setActivateInterval(Context context, int days) {
        activateInterval = days;
        Log.d("BaiduAction", "activateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
        Log.d("BaiduAction", "privacyStatus " + status);
    }

    public static void setPrintLog(boolean on) { printLog = on; }
}
