package com.elteza.sdk.example;

import android.app.Dialog;

import com.elteza.sdk.SdkTestBase;
import com.elteza.sdk.inner.platform.ControlCenter;

import org.junit.Test;

/**
 * The start command (README): runs the example game against the stand-in server and prints each
 * SDK callback: init, the login screen, login with the demo account, a role report.
 */
public class ExampleGameRun extends SdkTestBase {

    @Test
    public void run() {
        server.addAccount("demo", "123456", UDID);
        startInitedGame();
        Dialog login = waitForDialog("账号登录");
        type(login, "密码", "123456");
        click(login, "登录");
        waitFor("login", () -> game.callbacks.stream().anyMatch(c -> c.startsWith("onLoginResult")));
        ControlCenter.getInstance().enterGame("1", "s1", "一区", "勇者", "1", "0", "100");
        waitFor("role report", () -> game.callbacks.contains("onEnterGameResult"));
        System.out.println("[game] callbacks: " + game.callbacks);
    }
}
