/*
 * Tests of the purchase flow that starts at ControlCenter.pay: the channel dialog showing the
 * order number, the cashier web dialog opened by choosing Alipay, and the result reported through
 * the page's JavaScript bridge. Other tests cover cancelling, the H5 route that first fetches an
 * order id, calls made before login and server-side failures. All outcomes are checked through the
 * example game's recorded callbacks and the server's order list.
 */
package com.elteza.sdk;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.ui.web.PayDialog;

import org.junit.Test;

public class PayTest extends SdkTestBase {

    /**
     * All purchase fields are fixed except the order and the price; the failure test passes a
     * price of "0", which the server refuses.
     */
    private static void pay(String order, String price) {
        ControlCenter.getInstance().pay(order, "p1", "ext", "60钻石", price, "6元", "cb", 1, "r1", "勇者");
    }

    /** Chooses Alipay on the channel screen; the cashier page opens. */
    private static PayDialog cashier(String order) {
        // The channel dialog is found by the order number it shows.
        Dialog channels = waitForDialog("订单号：" + order);
        click(channels, "支付宝支付");
        waitForDialog("充值中心");
        return (PayDialog) dialog();
    }

    @Test
    public void aPaymentThatTheCashierReportsPaidReachesTheGame() {
        loggedIn("pam");
        pay("cp-1", "6.00");
        PayDialog cashier = cashier("cp-1");
        assertTrue(uiState.gIsPay);
        assertEquals("alipay", PayDialog.channel);
        // The server records each order it is asked for, and the latest one must still be unpaid
        // before the bridge reports a result.
        assertEquals("unpaid", server.orders.get(server.orders.size() - 1).getString("status"));
        // payResult is the bridge method the cashier page calls. The test passes 0 and then
        // expects onPayResult with the order.
        cashier.new PayBridge().payResult(0);
        waitFor("paid", () -> game.callbacks.contains("onPayResult cp-1"));
    }

    @Test
    public void closingTheChannelScreenOrTheCashierCancels() {
        loggedIn("pat");
        pay("cp-2", "6.00");
        // Closing the channel dialog reports the cancel at once, so no wait is needed.
        click(waitForDialog("订单号：cp-2"), "关闭");
        assertTrue(game.callbacks.contains("onResult -3 支付取消"));
        pay("cp-3", "6.00");
        cashier("cp-3").onBackPressed();
        // Pressing back on the cashier must add a second, identical cancel, so exactly two are
        // counted.
        assertEquals(2, game.callbacks.stream().filter("onResult -3 支付取消"::equals).count());
    }

    @Test
    public void h5PayGetsItsOrderIdFromTheServer() {
        loggedIn("hank");
        // The server assigns an order id to the H5 order "m-1". The test reads that id from the
        // server's record and expects the channel dialog to show it.
        ControlCenter.getInstance().H5Pay("m-1", "60钻石", "u1", "6", "10", 10, "x", "hank");
        waitFor("the h5 order", () -> server.orders.stream().anyMatch(o -> "m-1".equals(o.getString("myx_order"))
                && o.getString("order_id") != null));
        String orderId = server.orders.stream().filter(o -> "m-1".equals(o.getString("myx_order"))).findFirst().get()
                .getString("order_id");
        cashier(orderId).new PayBridge().payResult(0);
        waitFor("paid", () -> game.callbacks.contains("onPayResult " + orderId));
    }

    @Test
    public void payAndRoleReportBeforeLoginAreRefused() {
        startInitedGame();
        // Before login, both calls answer at once: -3 for the purchase and -5 for the role report.
        pay("cp-4", "6.00");
        ControlCenter.getInstance().enterGame("1", "s1", "一区", "勇者", "1", "0", "100");
        assertTrue(game.callbacks.contains("onResult -3 账号未登录"));
        assertTrue(game.callbacks.contains("onResult -5 账号未登录"));
    }

    @Test
    public void serverFailuresReachTheGame() {
        loggedIn("sam");
        pay("cp-5", "0");
        waitFor("pay failure", () -> game.callbacks.contains("onResult -3 金额错误"));
        // Dropping the session on the server makes the role report fail with -5 and the server's
        // message, the failure branch of EnterGameTask.
        server.dropSession(ControlCenter.getInstance().getBaseInfo().gSessionId);
        ControlCenter.getInstance().enterGame("1", "s1", "一区", "勇者", "1", "0", "100");
        waitFor("report failure", () -> game.callbacks.contains("onResult -5 登录已失效"));
    }
}
