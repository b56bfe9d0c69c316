/*
 * Sends every purchase field plus the session id to "sdk.pay.state". A failed reply is reported to
 * the game as -3 with the server's message. Otherwise the task marks a payment as under way and
 * opens the channel dialog with the channel names the server returned.
 */
package com.elteza.sdk.inner.utils.task;

import com.alibaba.fastjson.JSONArray;
import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.uiState;

import java.util.ArrayList;

/** Asks the server whether the purchase may go on and with which pay channels. */
public class PayStateTask {

    public void getPayState(String uid, final String username, final String order, String productId, String ext,
                            String desc, final String price, String priceinfo, String orderCallBack, int type,
                            String roleid, String rolename) {
        SdkHttp.postAsync("sdk.pay.state", SdkHttp.params("uid", uid, "username", username, "order", order,
                "productId", productId, "ext", ext, "desc", desc, "price", price, "priceinfo", priceinfo,
                "orderCallBack", orderCallBack, "type", type, "roleid", roleid, "rolename", rolename,
                "sid", ControlCenter.getInstance().getBaseInfo().gSessionId), rs -> {
                    if (!rs.isOk()) {
                        ControlCenter.getInstance().onResult(-3, rs.getMsg());
                        return;
                    }
                    // Set only on success and before the dialog opens; PayTest checks this flag
                    // once the cashier page shows.
                    uiState.gIsPay = true;
                    // Missing data and a missing "channels" array both leave the list empty, so
                    // doPay_Dialog always receives a non-null list, possibly with no entries.
                    JSONArray array = rs.data == null ? null : rs.data.getJSONArray("channels");
                    ArrayList<String> channels = new ArrayList<>();
                    if (array != null) {
                        channels.addAll(array.toJavaList(String.class));
                    }
                    ControlUI.getInstance().doPay_Dialog(username, order, price, channels);
                });
    }
}
