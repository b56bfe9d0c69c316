// Stand-in for MSA (OAID) SDK (not served by any registry we reach): records and logs what it is given.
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
