package com.elteza.sdk.inner.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.service.GGService;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Shows the game notice; closing it lets the login screen through. */
public class NoticeDialog extends BaseDialog {

    public NoticeDialog(Context context) {
        super(TYPE.LOGIN, context);
        GGService gg = ControlCenter.mGGService;
        LinearLayout form = createForm(TextUtils.isEmpty(gg.title) ? "公告" : gg.title);
        addText(form, gg.content);
        addButton(form, "关闭", v -> {
            ControlCenter.hasNotice = false;
            ControlUI.getInstance().closeSDKUI();
            if (ControlCenter.hasDoLogin) {
                ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
            }
        });
        setCancelable(false);
    }
}
