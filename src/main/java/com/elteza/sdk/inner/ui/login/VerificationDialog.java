/*
 * Real-name form. The name and ID go to LoginService.realName. On success the account is marked in
 * the trueNameList preferences, the login result flags are set, ControlCenter is told, and close()
 * ends the screen, which RealNameDialog overrides.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.LoginResult;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;
import com.elteza.sdk.inner.utils.SPUtil;

/** The real-name form: name and ID number. */
public class VerificationDialog extends BaseDialog {

    public VerificationDialog(Context context) {
        super(TYPE.LOGIN, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = createForm("实名认证");
        EditText name = addEdit(form, "真实姓名", false);
        EditText id = addEdit(form, "身份证号", false);
        addButton(form, "提交", v -> {
            if (isEmpty(name, id)) {
                return;
            }
            ControlCenter.getInstance().getmLoginService().realName(text(name), text(id), rs -> {
                if (!rs.isOk()) {
                    toast(rs.getMsg());
                    return;
                }
                BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
                // Keyed by the account name with the value "1", so the mark stays with that
                // account across restarts.
                new SPUtil(mContext, "trueNameList").putString(baseInfo.login.getU(), "1");
                LoginResult result = baseInfo.loginResult;
                result.setTrueName(true);
                result.setIs_smrz(true);
                // Adult is true only when the answer carries data whose adult value is exactly
                // "1"; missing data or any other value gives false.
                result.setAdult(rs.data != null && "1".equals(rs.data.getString("adult")));
                ControlCenter.getInstance().onIDVerification();
                // This is the same hook as the close button, so a subclass override covers both
                // paths.
                close();
            });
        });
        addButton(form, "关闭", v -> close());
    }

    protected void close() {
        ControlUI.getInstance().closeSDKUI();
    }
}
