package com.elteza.sdk.inner.platform;

import com.elteza.sdk.inner.base.LoginResult;

/**
 * The game's callbacks: the game implements this and hands it to ControlCenter.setListener.
 */
public interface IListener {

    void onResult(int code, String msg);

    void onInit();

    void onLoginResult(LoginResult result);

    void onLogout();

    void onPayResult(String orderId);

    void onEnterGameResult();

    void onIDVerification();
}
