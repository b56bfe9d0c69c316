/*
 * Registers an account by name and password. A non-empty pair goes to ControlUI.doLoadingReg; one
 * button opens the user agreement page and another returns to the login screen.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Registers an account by name and password. */
public class NewRegDialog extends BaseDialog {

    public NewRegDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("账号注册");
        EditText name = addEdit(form, "账号", false);
        EditText pwd = addEdit(form, "密码", true);
        ControlUI ui = ControlUI.getInstance();
        // The agreement opens through the WEB_TYPE overload of startUI, which takes no context.
        addButton(form, "《用户协议》", v -> ui.startUI(ControlUI.WEB_TYPE.USER_AGREEMENT));
        addButton(form, "注册", v -> {
            if (!isEmpty(name, pwd)) {
                ui.doLoadingReg(text(name), text(pwd));
            }
        });
        addButton(form, "返回登录", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN));
    }
}
