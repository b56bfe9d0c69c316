/*
 * Cashier page. webPost turns the current PayParam, channel and session into a signed form body
 * and posts it to the pay page. The page ends the payment by calling payResult through the
 * qiqu_pay bridge; the close icon and back key end it with -152 instead, and both paths go through
 * ControlUI.exitPay.
 */
package com.elteza.sdk.inner.ui.web;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elteza.sdk.inner.base.PayParam;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The cashier page: posts the purchase, its JS result and its close end the payment. */
public class PayDialog extends WebDialog {

    /**
     * Static and read on each post; null is sent as an empty value.
     */
    public static String channel;

    public PayDialog(Context context) {
        super(context, ControlUI.WEB_TYPE.PAY);
    }

    @Override
    protected void webPost(String type) {
        PayParam p = ControlCenter.getInstance().getBaseInfo().payParam;
        String sid = baseInfo.gSessionId;
        // Keys and values alternate, and the loop below pairs index i with i+1, so the array must
        // keep an even length.
        Object[] kv = {"uid", p.uid, "username", p.username, "order", p.order, "productId", p.productId,
                "ext", p.ext, "desc", p.desc, "price", p.price, "priceinfo", p.priceinfo,
                "orderCallBack", p.orderCallBack, "type", p.type, "roleid", p.roleid, "rolename", p.rolename,
                "channel", channel, "sid", sid, "appid", baseInfo.gAppId,
                "sign", CommonFunctionUtils.getSignFloat("pay", p.username, sid)};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Each pair starts with '&', so the body begins with one, e.g.
            // "&uid=7&username=a%40b".
            body.append('&').append(kv[i]).append('=').append(encode(kv[i + 1]));
        }
        // The type argument is not used; this always posts to the pay page.
        postPage(HTTP_FLOAT_DIALOG + "pay", body.toString());
    }

    private static String encode(Object value) {
        try {
            return value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    protected void initWebView(WebView webView) {
        super.initWebView(webView);
        webView.addJavascriptInterface(new PayBridge(), "qiqu_pay");
    }

    @Override
    public void onClick(View v) {
        if (v == im_close) {
            ControlUI.getInstance().exitPay(-152);
        }
    }

    @Override
    public void onBackPressed() {
        ControlUI.getInstance().exitPay(-152);
    }

    public class PayBridge {
        @JavascriptInterface
        public void payResult(final int code) {
            // JavaScript bridge calls arrive on a WebView background thread, so exitPay is moved
            // to the main thread.
            ControlCenter.getInstance().runOnMainThread(() -> ControlUI.getInstance().exitPay(code));
        }
    }
}
