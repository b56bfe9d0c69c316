package com.elteza.sdk.inner.ui.loading;

import android.content.Context;
import android.os.Bundle;

import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.service.LoginService;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Logs in (or, for LoadingRegDialog, registers) with the given account while showing a wait screen. */
public class LoadingLoginDialog extends BaseDialog {

    private final String name;
    private final String pwd;
    private final boolean register;

    public LoadingLoginDialog(Context context, String name, String pwd) {
        this(context, name, pwd, false);
    }

    protected LoadingLoginDialog(Context context, String name, String pwd, boolean register) {
        super(TYPE.LOGIN, context);
        this.name = name;
        this.pwd = pwd;
        this.register = register;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createForm(register ? "正在注册..." : "正在登录...");
        LoginService service = ControlCenter.getInstance().getmLoginService();
        SdkHttp.Callback callback = rs -> {
            if (rs.isOk()) {
                service.loginSuccess(rs.data, pwd);
            } else {
                toast(rs.getMsg());
                ControlCenter.getInstance().onResult(-2, rs.getMsg());
                ControlUI.getInstance().startUI(mContext, register ? ControlUI.LOGIN_TYPE.REG : ControlUI.LOGIN_TYPE.LOGIN);
            }
        };
        if (register) {
            service.register(name, pwd, callback);
        } else {
            service.login(name, pwd, callback);
        }
    }
}
