/*
 * Maps each WEB_TYPE to a page title and service path, then posts the signed account form to that
 * page in the inherited WebView; the close icon closes the SDK UI. PayDialog replaces webPost and
 * reuses postPage.
 */
package com.elteza.sdk.inner.ui.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;

/** The SDK's web pages for a logged-in account, posted with its username and session. */
public class WebDialog extends UserAgreementDialog {

    public WebDialog(Context context, ControlUI.WEB_TYPE type) {
        super(context, type);
        switch (type) {
            case USER: page("个人中心", "user"); break;
            case SERVICE: page("客服中心", "service"); break;
            case GAME: page("游戏中心", "game"); break;
            case GIFT: page("礼包中心", "gift"); break;
            case STRATEGY: page("游戏攻略", "strategy"); break;
            case NEWS: page("最新资讯", "news"); break;
            case ID_VERIFICATION: page("实名认证", "idVerification"); break;
            case PAY: page("充值中心", "pay"); break;
            // Other types leave mTitle and mService as the parent constructor set them.
            default: break;
        }
    }

    private void page(String title, String service) {
        mTitle = title;
        mService = service;
    }

    @Override
    public void onClick(View v) {
        if (v == im_close) {
            ControlUI.getInstance().closeSDKUI();
        }
    }

    @Override
    protected void webPost(String type) {
        String username = baseInfo.loginResult.getUsername();
        String sid = baseInfo.gSessionId;
        // The sign covers the page type, username and sid with the app key, matching the fields
        // sent.
        postPage(HTTP_FLOAT_DIALOG + type, "&username=" + username + "&sid=" + sid + "&appid=" + baseInfo.gAppId
                + "&sign=" + CommonFunctionUtils.getSignFloat(type, username, sid));
    }

    protected void postPage(final String url, final String body) {
        // A WebView must be used from the main thread, so the post is queued on the main looper
        // whatever thread webPost ran on.
        new Handler(Looper.getMainLooper()).post(() -> mWebView.postUrl(url, body.getBytes()));
    }
}
