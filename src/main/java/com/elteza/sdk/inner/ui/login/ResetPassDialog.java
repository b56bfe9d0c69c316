/*
 * Second step of a password reset. The new password is posted with the phone and code that
 * NewForgetDialog left in the static fields. Success returns to the login screen, and failure
 * shows the server message.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Sets a new password for the phone checked on the forget screen. */
public class ResetPassDialog extends BaseDialog {

    /**
     * Static, so they outlive the forget screen and are shared by every instance; they hold
     * whatever was checked last.
     */
    public static String phone;
    public static String code;

    public ResetPassDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("重设密码");
        EditText pwd = addEdit(form, "新密码", true);
        addButton(form, "确定", v -> {
            if (!isEmpty(pwd)) {
                ControlCenter.getInstance().getmLoginService().resetPassword(phone, code, text(pwd), rs -> {
                    if (rs.isOk()) {
                        toast("密码修改成功");
                        ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
                    } else {
                        toast(rs.getMsg());
                    }
                });
            }
        });
    }
}
