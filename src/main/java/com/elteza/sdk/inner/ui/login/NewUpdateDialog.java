/*
 * Update prompt built in its constructor. The update button starts the UpdateService download and
 * leaves the dialog up. When force is false, a second button clears shouldUpdate and dismisses the
 * dialog, then reopens the login screen if ControlCenter.hasDoLogin is set.
 */
package com.elteza.sdk.inner.ui.login;

import android.content.Context;
import android.widget.LinearLayout;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;

/** Offers the new game version; a forced update has no way past it. */
public class NewUpdateDialog extends BaseDialog {

    public NewUpdateDialog(Context context, boolean force) {
        super(TYPE.LOGIN, context);
        LinearLayout form = createForm("版本更新");
        addText(form, "发现新版本，请更新后进入游戏");
        addButton(form, "立即更新", v -> {
            toast("正在下载更新...");
            ControlCenter.mUpdateService.startDownload();
        });
        if (!force) {
            addButton(form, "以后再说", v -> {
                ControlCenter.shouldUpdate = false;
                dismiss();
                if (ControlCenter.hasDoLogin) {
                    ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
                }
            });
        }
        // With force true and no cancel, the download button is the only control left.
        setCancelable(false);
    }
}
