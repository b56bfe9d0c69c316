package com.elteza.sdk.inner.base;

import android.content.Context;

public class MYXRes {
    /** The game's context, set at init. */
    public static Context conR;
}
