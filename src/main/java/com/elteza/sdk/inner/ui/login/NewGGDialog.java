/*
 * Shows the news page: a WebDialog of type NEWS, which gets its title and the news service path.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;

import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.web.WebDialog;

/** The news page. */
public class NewGGDialog extends WebDialog {

    public NewGGDialog(Context context) {
        super(context, ControlUI.WEB_TYPE.NEWS);
    }
}
