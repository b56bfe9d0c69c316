// Stand-in for Alibaba Gism SDK: records and logs its calls.
package com.gism.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {
    public static volatile GismConfig config;
    public static volatile boolean debug;
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private static void record(String e) {
        events.add(e);
        Log.d("GismSDK", e);
    }

    public static void init(GismConfig c) {
        config = c;
        record("init " + c.appID + " " + c.appName + " " + c.appChannel);
    }

    public static void debug() { debug = true; }

    public static void onLaunchApp() { record("launch"); }

    public static void onEvent(GismEventBuilder e) { record(e.name + " " + e.level); }

    public static void onExitApp() { record("exit"); }
}
