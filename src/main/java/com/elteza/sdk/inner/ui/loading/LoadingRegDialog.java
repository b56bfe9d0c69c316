package com.elteza.sdk.inner.ui.loading;

import android.content.Context;

/** Registers the given account while showing a wait screen, then logs in with it. */
public class LoadingRegDialog extends LoadingLoginDialog {

    public LoadingRegDialog(Context context, String name, String pwd) {
        super(context, name, pwd, true);
    }
}
