package com.elteza.sdk.inner.ui.login;

import android.content.Context;

/** The bind screen as opened under LOGIN_TYPE.BINDMOBILE. */
public class NewBindMobileDialog extends BindingDialog {

    public NewBindMobileDialog(Context context) {
        super(context);
    }
}
