// Stand-in for Bytedance Hume SDK: records and logs its calls.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class HumeSDK {
    public static final AtomicInteger channelCalls = new AtomicInteger();

    public static String getChannel(Context context) {
        channelCalls.incrementAndGet();
        Log.d("HumeSDK", "getChannel: none in this build");
        return "";
    }

    public static String getVersion() { return "stand-in"; }
}
