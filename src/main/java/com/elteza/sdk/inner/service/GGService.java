package com.elteza.sdk.inner.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elteza.sdk.inner.net.HttpResultData;
import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;

/** Fetches the game notice and shows it. */
public class GGService {

    public String title;
    public String content;

    public void getNotice() {
        HttpResultData rs = SdkHttp.post("sdk.game.notice", new JSONObject());
        if (rs.isOk() && rs.data != null && !TextUtils.isEmpty(rs.data.getString("content"))) {
            title = rs.data.getString("title");
            content = rs.data.getString("content");
            ControlCenter.hasNotice = true;
            ControlCenter.getInstance().runOnMainThread(() -> ControlUI.getInstance()
                    .startUI(ControlCenter.getInstance().getmContext(), ControlUI.LOGIN_TYPE.Notice));
        }
    }
}
