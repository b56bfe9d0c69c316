/*
 * Posts the entering role's fields to the "sdk.role.enter" call, converted to a fastjson object
 * with the current session id added, and routes the asynchronous reply to ControlCenter. Success
 * goes to onEnterGameResult; failure goes to onResult with code -5 and the server's message.
 */
package com.elteza.sdk.inner.utils.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elteza.sdk.inner.base.EnterGameBean;
import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;

/** Reports the role that entered the game to the server. */
public class EnterGameTask {

    /**
     * The context is accepted but not kept, and nothing in the task uses it.
     */
    public EnterGameTask(Context context) {
    }

    public void postUserInfo(EnterGameBean bean) {
        JSONObject data = (JSONObject) JSON.toJSON(bean);
        // The session id is put after the conversion, so any "sid" key produced from the bean is
        // replaced.
        data.put("sid", ControlCenter.getInstance().getBaseInfo().gSessionId);
        SdkHttp.postAsync("sdk.role.enter", data, rs -> {
            if (rs.isOk()) {
                ControlCenter.getInstance().onEnterGameResult();
            } else {
                ControlCenter.getInstance().onResult(-5, rs.getMsg());
            }
        });
    }
}
