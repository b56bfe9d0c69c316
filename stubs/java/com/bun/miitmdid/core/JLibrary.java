// Stand-in for MSA (OAID) SDK: records and logs its calls.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static volatile boolean initialized;

    public static void InitEntry(Context context) {
        initialized = true;
        Log.d("JLibrary", "InitEntry");
    }
}
