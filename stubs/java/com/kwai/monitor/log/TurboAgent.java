// Stand-in for Kuaishou Turbo SDK: records and logs its calls.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    public static volatile TurboConfig config;
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private static void record(String e) {
        events.add(e);
        Log.d("TurboAgent", e);
    }

    public static void init(TurboConfig c) {
        config = c;
        record("init " + c.appId + " " + c.appName);
    }

    public static void onAppActive() { record("active"); }

    public static void onGameCreateRole(String name) { record("createRole " + name); }

    public static void onPageResume(Activity activity) { record("pageResume " + activity.getClass().getSimpleName()); }
}
