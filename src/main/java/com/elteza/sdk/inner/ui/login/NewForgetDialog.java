/*
 * First step of a password reset. LoginService checks the phone and SMS code. Only a good answer
 * hands both values to ResetPassDialog through its static fields and opens the RESET screen; a
 * refused check shows the server message and stays here.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.service.LoginService;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Checks the phone's SMS code before a password reset. */
public class NewForgetDialog extends BaseDialog {

    public NewForgetDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("找回密码");
        EditText[] phoneCode = addPhoneCode(form);
        EditText phone = phoneCode[0];
        EditText code = phoneCode[1];
        LoginService service = ControlCenter.getInstance().getmLoginService();
        ControlUI ui = ControlUI.getInstance();
        addButton(form, "下一步", v -> {
            if (!isEmpty(phone, code)) {
                // The texts are read once, before the async check, so the values handed on are the
                // ones the server accepted even if the fields change while it runs.
                String p = text(phone);
                String c = text(code);
                service.checkCode(p, c, rs -> {
                    if (rs.isOk()) {
                        // These must be set before startUI(RESET), because the reset screen posts
                        // both fields with the new password.
                        ResetPassDialog.phone = p;
                        ResetPassDialog.code = c;
                        ui.startUI(mContext, ControlUI.LOGIN_TYPE.RESET);
                    } else {
                        toast(rs.getMsg());
                    }
                });
            }
        });
        addButton(form, "返回登录", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN));
    }
}
