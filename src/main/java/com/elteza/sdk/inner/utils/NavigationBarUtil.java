/*
 * Window helpers for immersive dialogs: they toggle FLAG_NOT_FOCUSABLE and hide the navigation and
 * status bars with sticky immersive flags.
 */
package com.elteza.sdk.inner.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the game's immersive mode while an SDK dialog shows.
 */
public class NavigationBarUtil {

    public static void focusNotAle(Window window) {
        // While this flag is set, the window takes no key input or soft keyboard, so
        // clearFocusNotAle must follow before text fields can be used.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
