// Stand-in for Tencent GDT Action SDK: records and logs its calls.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    public static volatile String appId, appKey;
    public static final List<String> actions = new CopyOnWriteArrayList<>();

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.d("GDTAction", "init " + id + " " + key);
    }

    public static void logAction(String action) {
        actions.add(action);
        Log.d("GDTAction", "logAction " + action);
    }
}
