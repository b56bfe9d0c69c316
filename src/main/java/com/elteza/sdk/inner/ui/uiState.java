/*
 * Holds static UI state: the screen orientation set by adapterScreen, gIsPay, the downloads under
 * way and the bitmap map given to setResMap.
 */
package com.elteza.sdk.inner.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class uiState {
    /** -1 until adapterScreen; 0 landscape, 1 portrait. */
    public static int screenOrientation = -1;
    public static boolean gIsPay = false;
    /** DownloadManager id to apk name of the downloads under way. */
    public static Map<Long, String> downloadList = new ConcurrentHashMap<>();
    private static HashMap<String, Bitmap> resMap = new HashMap<>();

    public static void setResMap(HashMap<String, Bitmap> map) {
        // Replaces the map wholesale, so getBitmap looks names up in whichever map was set last.
        resMap = map;
    }

    public static Bitmap getBitmap(String name) {
        return resMap.get(name);
    }

    public static void adapterScreen(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        screenOrientation = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
