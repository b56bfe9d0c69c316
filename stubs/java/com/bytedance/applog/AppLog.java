// Stand-in for Bytedance AppLog SDK: records and logs its calls.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static volatile InitConfig config;
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private static void record(String e) {
        events.add(e);
        Log.d("AppLog", e);
    }

    public static void init(Context context, InitConfig c) {
        config = c;
        record("init " + c.appId + " " + c.channel);
        if (c.logger != null) c.logger.log("AppLog init " + c.appId, null);
    }

    public static void onResume(Activity activity) { record("onResume " + activity.getClass().getSimpleName()); }

    public static void onPause(Activity activity) { record("onPause " + activity.getClass().getSimpleName()); }
}
