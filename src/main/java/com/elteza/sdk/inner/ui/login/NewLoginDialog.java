/*
 * Account login screen. It fills the name and password from the last kept login and hands a
 * non-empty pair to ControlUI.doLoadingLogin. The other buttons open the register, phone register,
 * forget and saved-account screens.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.base.LoginInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;

/** The account login screen, with the ways to the other account screens. */
public class NewLoginDialog extends BaseDialog {

    public NewLoginDialog(Context context) {
        super(TYPE.LOGIN, context);
        // The back key and outside touches don't dismiss it, so the user can leave only through
        // its buttons.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("账号登录");
        EditText name = addEdit(form, "账号", false);
        EditText pwd = addEdit(form, "密码", true);
        LoginInfo login = ControlCenter.getInstance().getBaseInfo().login;
        // login is null when no login has been kept, and the fields then start empty.
        if (login != null) {
            name.setText(login.getU());
            pwd.setText(login.getP());
        }
        ControlUI ui = ControlUI.getInstance();
        addButton(form, "登录", v -> {
            if (!isEmpty(name, pwd)) {
                ui.doLoadingLogin(text(name), text(pwd));
            }
        });
        addButton(form, "注册账号", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.REG));
        addButton(form, "手机注册", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.REG_PHONE));
        addButton(form, "忘记密码", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.FORGET));
        addButton(form, "其他账号", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.OTHER));
    }
}
