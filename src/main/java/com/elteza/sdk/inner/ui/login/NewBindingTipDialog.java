/*
 * Prompts an account to bind a phone: one button opens the BINDING screen through ControlUI, and
 * the other closes the SDK UI and leaves the account unbound.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Asks an account without a phone to bind one. */
public class NewBindingTipDialog extends BaseDialog {

    public NewBindingTipDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("绑定提示");
        addText(form, "为了您的账号安全，请绑定手机");
        ControlUI ui = ControlUI.getInstance();
        // No request is made here; the bind itself happens on the screen ControlUI opens for
        // BINDING.
        addButton(form, "立即绑定", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.BINDING));
        addButton(form, "以后再说", v -> ui.closeSDKUI());
    }
}
