/*
 * Lists the saved accounts as buttons, each of which logs in through ControlUI.doLoadingLogin with
 * that account's stored name and password.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.base.LoginInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;

import java.util.List;

/** Lists the saved accounts, newest first; a click logs in with one. */
public class OtherDialog extends BaseDialog {

    public OtherDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("其他账号");
        List<LoginInfo> list = ControlCenter.getInstance().getBaseInfo().loginList;
        // Falls back to the list kept in shared preferences, which comes back empty rather than
        // null when nothing is saved.
        if (list == null) {
            list = CommonFunctionUtils.getLoginListFromSharePreferences(mContext);
        }
        ControlUI ui = ControlUI.getInstance();
        // Walks from the end because the saved list has the newest login last; with entries A, B,
        // C the buttons read C, B, A.
        for (int i = list.size() - 1; i >= 0; i--) {
            LoginInfo info = list.get(i);
            addButton(form, info.getU(), v -> ui.doLoadingLogin(info.getU(), info.getP()));
        }
        if (list.isEmpty()) {
            addText(form, "暂无其他账号");
        }
        addButton(form, "返回登录", v -> ui.startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN));
    }
}
