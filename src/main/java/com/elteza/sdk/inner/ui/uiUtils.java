/*
 * Builds the SDK's UI resources: loadAssetsImg turns each file under assets/elteza into a bitmap
 * keyed by name, and createLayout makes centered bars colored by their LAYOUT.
 */
package com.elteza.sdk.inner.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.HashMap;

public class uiUtils {

    public enum LAYOUT {
        WEB_TITLE,
        WEB_BOTTOM
    }

    public static final String ASSETS_DIR = "elteza";
    public static final int THEME_COLOR = 0xff1e88e5;

    /** The SDK's images in assets/elteza, by name without ".png"; null when they can't be read. */
    public static HashMap<String, Bitmap> loadAssetsImg(Context context) {
        HashMap<String, Bitmap> map = new HashMap<>();
        try {
            for (String file : context.getAssets().list(ASSETS_DIR)) {
                try (InputStream in = context.getAssets().open(ASSETS_DIR + "/" + file)) {
                    // replace drops every ".png" in the name, so "close.png" is stored as "close";
                    // a file BitmapFactory can't decode is stored with a null bitmap.
                    map.put(file.replace(".png", ""), BitmapFactory.decodeStream(in));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // One unreadable file drops the whole map, not just that entry.
            return null;
        }
        return map.isEmpty() ? null : map;
    }

    public static LinearLayout createLayout(LAYOUT layout, Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER);
        // WEB_TITLE gets the theme color; WEB_BOTTOM gets the light background.
        l.setBackgroundColor(layout == LAYOUT.WEB_TITLE ? THEME_COLOR : 0xffe3f2fd);
        return l;
    }
}
