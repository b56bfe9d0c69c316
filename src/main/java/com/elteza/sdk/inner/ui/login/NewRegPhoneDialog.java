/*
 * Registers by phone. The phone, SMS code and password go to LoginService.phoneRegister, and a
 * good answer goes straight to loginSuccess, so the new account is logged in without another
 * screen. A refused one shows the server message and leaves the form filled.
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

/** Registers an account by phone, SMS code and password. */
public class NewRegPhoneDialog extends BaseDialog {

    public NewRegPhoneDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("手机注册");
        EditText[] phoneCode = addPhoneCode(form);
        EditText phone = phoneCode[0];
        EditText code = phoneCode[1];
        EditText pwd = addEdit(form, "密码", true);
        LoginService service = ControlCenter.getInstance().getmLoginService();
        addButton(form, "注册", v -> {
            if (!isEmpty(phone, code, pwd)) {
                // The password is kept aside because loginSuccess needs it together with the
                // returned data, and the field could change before the async answer arrives.
                String p = text(pwd);
                service.phoneRegister(text(phone), text(code), p, rs -> {
                    if (rs.isOk()) {
                        service.loginSuccess(rs.data, p);
                    } else {
                        toast(rs.getMsg());
                    }
                });
            }
        });
        addButton(form, "返回登录", v -> ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN));
    }
}
