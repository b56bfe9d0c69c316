/*
 * Asks the "sdk.pay.h5order" call for a server order id for an H5 purchase, sending every argument
 * plus the session id. It then hands the returned order_id, with the same arguments, to
 * ControlCenter.pay, passing an empty string in the slot PayTest fills with a price text.
 */
package com.elteza.sdk.inner.utils.task;

import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;

/** Gets an order id from the server for an H5 game's purchase, then pays it as pay() does. */
public class H5GetOrderTask {

    public void getOrderId(final String myx_order, final String gradeName, final String userId, final String rmb,
                           final String myxRate, final int rmbRate, final String extra, final String currentUsername) {
        SdkHttp.postAsync("sdk.pay.h5order", SdkHttp.params("myx_order", myx_order, "gradeName", gradeName,
                "userId", userId, "rmb", rmb, "myxRate", myxRate, "rmbRate", rmbRate, "extra", extra,
                "username", currentUsername, "sid", ControlCenter.getInstance().getBaseInfo().gSessionId),
                rs -> {
                    // A successful reply that has no data object also takes the failure branch, so
                    // pay is never called with an order id read from null data.
                    if (rs.isOk() && rs.data != null) {
                        ControlCenter.getInstance().pay(rs.data.getString("order_id"), myx_order, extra,
                                gradeName, rmb, myxRate, "", rmbRate, userId, currentUsername);
                    } else {
                        // Failures use -3, the same code PayStateTask reports, and carry the
                        // server's message.
                        ControlCenter.getInstance().onResult(-3, rs.getMsg());
                    }
                });
    }
}
