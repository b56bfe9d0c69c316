package com.elteza.sdk.inner.ui.loading;

import android.content.Context;
import android.os.Bundle;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Logs in with the given account while showing a wait screen. */
public class LoadingLoginDialog extends BaseDialog {

    private final String name;
    private final String pwd;

    public LoadingLoginDialog(Context context, String name, String pwd) {
        super(TYPE.LOGIN, context);
        this.name = name;
        this.pwd = pwd;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createForm("正在登录...");
        ControlCenter.getInstance().getmLoginService().login(name, pwd, rs -> {
            if (rs.isOk()) {
                ControlCenter.getInstance().getmLoginService().loginSuccess(rs.data, pwd);
            } else {
                toast(rs.getMsg());
                ControlCenter.getInstance().onResult(-2, rs.getMsg());
                ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
            }
        });
    }
}
