/*
 * Lets a logged-in account bind a phone. The bind button sends the phone and SMS code through
 * LoginService. A good answer marks the account as bound and closes the SDK UI; a refused one
 * shows the server's message and leaves the form open.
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

/** Binds a phone to the logged-in account. */
public class BindingDialog extends BaseDialog {

    public BindingDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("绑定手机");
        EditText[] phoneCode = addPhoneCode(form);
        EditText phone = phoneCode[0];
        EditText code = phoneCode[1];
        LoginService service = ControlCenter.getInstance().getmLoginService();
        ControlUI ui = ControlUI.getInstance();
        addButton(form, "绑定", v -> {
            // The request goes out only when isEmpty reports neither field empty.
            if (!isEmpty(phone, code)) {
                service.bindPhone(text(phone), text(code), rs -> {
                    if (rs.isOk()) {
                        // Records the bind in the shared BaseInfo before the UI closes.
                        ControlCenter.getInstance().getBaseInfo().isBinding = true;
                        toast("绑定成功");
                        ui.closeSDKUI();
                    } else {
                        toast(rs.getMsg());
                    }
                });
            }
        });
        addButton(form, "关闭", v -> ui.closeSDKUI());
    }
}
