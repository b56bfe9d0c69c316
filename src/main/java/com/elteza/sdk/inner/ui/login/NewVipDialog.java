/*
 * Shows a fixed VIP privilege notice with one button, which dismisses only this dialog rather than
 * calling ControlUI.closeSDKUI.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.ui.BaseDialog;

/** Tells a VIP account about its privileges. */
public class NewVipDialog extends BaseDialog {

    public NewVipDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("VIP特权");
        addText(form, "尊敬的VIP用户，您已享有专属客服与礼包特权");
        addButton(form, "知道了", v -> dismiss());
    }
}
