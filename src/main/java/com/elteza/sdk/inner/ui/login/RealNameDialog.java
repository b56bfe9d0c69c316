package com.elteza.sdk.inner.ui.login;

import android.content.Context;

import com.elteza.sdk.inner.platform.ControlCenter;

/** The real-name form shown after a login that needs it; its close marks clickX. */
public class RealNameDialog extends VerificationDialog {

    public RealNameDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void close() {
        ControlCenter.getInstance().getBaseInfo().loginResult.setClickX(true);
        dismiss();
        ControlCenter.getInstance().showMenu();
    }
}
