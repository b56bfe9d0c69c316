/*
 * Robolectric tests of the account flows: login, wrong and empty input, auto login, name and phone
 * registration, choosing a saved account, password reset, phone binding, logout, the periodic
 * session check and the VIP notice. Each test drives the SDK's dialogs with SdkTestBase's find,
 * type and click helpers, which match views by visible text or input hint. The tests then check
 * the callbacks recorded by the example game, the account records on the SdkServer and the login
 * list kept in shared preferences.
 */
package com.elteza.sdk;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import com.elteza.sdk.inner.base.LoginInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;
import com.elteza.sdk.inner.utils.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class AccountTest extends SdkTestBase {

    /**
     * Registers each name with password "pw" on the server and writes the same names, in order, as
     * the saved login list, so the SDK treats them as earlier logins.
     */
    private static void saveAccounts(String... names) {
        ArrayList<LoginInfo> list = new ArrayList<>();
        for (String name : names) {
            server.addAccount(name, "pw", null);
            LoginInfo info = new LoginInfo();
            info.setU(name);
            info.setP("pw");
            list.add(info);
        }
        CommonFunctionUtils.setLoginListToSharePreferences(RuntimeEnvironment.getApplication(), list);
    }

    @Test
    public void loginSavesTheAccountBuildsTheMenuAndOffersToBindAPhone() {
        // With "old" already saved, the later check shows that the new login ends up as the last
        // entry, after the earlier one.
        saveAccounts("old");
        loggedIn("ann");
        // The login callback is expected as the second callback the game recorded.
        assertEquals("onLoginResult ann", game.callbacks.get(1));
        assertEquals("ann", info().login.getU());
        ArrayList<LoginInfo> saved = CommonFunctionUtils.getLoginListFromSharePreferences(game);
        assertEquals("ann", saved.get(saved.size() - 1).getU());
        assertNotNull(FloatMenuManager.getInstance().getFloatView());
        waitForDialog("绑定提示");
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheLoginScreenAgain() {
        server.addAccount("bob", "pw", null);
        startInitedGame();
        Dialog login = waitForDialog("账号登录");
        type(login, "账号", "bob");
        type(login, "密码", "nope");
        click(login, "登录");
        // The -2 result carries the server's message, and the same text must also be the latest
        // toast.
        waitFor("failure", () -> game.callbacks.contains("onResult -2 用户名或密码错误"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ControlCenter.getInstance().isLogin());
        // After the failure the SDK stays logged out and the login dialog shows again.
        waitForDialog("账号登录");
    }

    @Test
    public void anEmptyFieldGetsAToastAndNoRequest() {
        startInitedGame();
        Dialog login = waitForDialog("账号登录");
        type(login, "账号", "");
        click(login, "登录");
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
        // The same dialog is still the latest one, so no other screen opened. The toast is checked
        // at once because no request is made.
        assertEquals(login, dialog());
    }

    @Test
    public void autoLoginUsesTheSavedAccount() {
        saveAccounts("cat");
        startInitedGame();
        // autoLogin logs in with the account written by saveAccounts, without anything being typed
        // into the login screen.
        ControlCenter.getInstance().autoLogin();
        waitForLogin();
        assertEquals("cat", info().loginResult.getUsername());
    }

    @Test
    public void registerTakesOnlyAFreeName() {
        server.addAccount("taken", "pw", null);
        startInitedGame();
        click(waitForDialog("账号登录"), "注册账号");
        Dialog reg = waitForDialog("账号注册");
        type(reg, "账号", "taken");
        type(reg, "密码", "pw2");
        click(reg, "注册");
        // The refusal shows only as a toast. The registration dialog is then looked up again,
        // because waitForDialog returns whichever dialog is latest.
        waitFor("refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        reg = waitForDialog("账号注册");
        type(reg, "账号", "dan");
        type(reg, "密码", "pw2");
        click(reg, "注册");
        waitForLogin();
        // Proves the server stored the password from the second, accepted attempt.
        assertEquals("pw2", server.accounts.get("dan").password);
    }

    @Test
    public void phoneRegisterNeedsTheSmsCode() {
        startInitedGame();
        click(waitForDialog("账号登录"), "手机注册");
        Dialog reg = waitForDialog("手机注册");
        type(reg, "手机号", "13800000001");
        click(reg, "获取验证码");
        // The server issues the code asynchronously, so the test waits until it exists before
        // typing it.
        waitFor("the code", () -> server.codeFor("13800000001") != null);
        type(reg, "验证码", server.codeFor("13800000001"));
        type(reg, "密码", "pw");
        click(reg, "注册");
        waitForLogin();
        assertEquals("13800000001", info().loginResult.getUsername());
        // After a phone registration the phone number is the username and the account counts as
        // bound.
        assertTrue(info().isBinding);
    }

    @Test
    public void otherAccountLogsInWithTheChosenOne() {
        saveAccounts("first", "second");
        startInitedGame();
        click(waitForDialog("账号登录"), "其他账号");
        // Saved accounts appear as clickable text in the "其他账号" dialog; clicking "first" logs in
        // with its saved password.
        click(waitForDialog("其他账号"), "first");
        waitForLogin();
        assertEquals("first", info().loginResult.getUsername());
    }

    @Test
    public void forgottenPasswordIsResetWithTheRightCodeOnly() {
        server.addAccount("eve", "old", null).phone = "13800000002";
        startInitedGame();
        click(waitForDialog("账号登录"), "忘记密码");
        Dialog forget = waitForDialog("找回密码");
        type(forget, "手机号", "13800000002");
        click(forget, "获取验证码");
        // The test waits for the confirmation toast because the code is typed only after the
        // sending step has finished.
        waitFor("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must be refused first. Then the real code, read from the server, is typed
        // into the same dialog and accepted.
        type(forget, "验证码", "wrong");
        click(forget, "下一步");
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, "验证码", server.codeFor("13800000002"));
        click(forget, "下一步");
        Dialog reset = waitForDialog("重设密码");
        type(reset, "新密码", "new");
        click(reset, "确定");
        waitForDialog("账号登录");
        assertEquals("new", server.accounts.get("eve").password);
    }

    @Test
    public void bindingAPhoneMarksTheAccountBound() {
        loggedIn("fay");
        // Login shows the bind prompt, and its "立即绑定" button opens the binding form.
        click(waitForDialog("绑定提示"), "立即绑定");
        Dialog bind = waitForDialog("绑定手机");
        type(bind, "手机号", "13800000003");
        click(bind, "获取验证码");
        waitFor("the code", () -> server.codeFor("13800000003") != null);
        type(bind, "验证码", server.codeFor("13800000003"));
        click(bind, "绑定");
        // isBinding changes only after the server replies, so it is polled rather than asserted at
        // once.
        waitFor("bound", () -> info().isBinding);
        assertEquals("13800000003", server.accounts.get("fay").phone);
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() {
        loggedIn("gus");
        MYXChannelSDK.getInstance().wdLogout();
        assertTrue(game.callbacks.contains("onLogout"));
        assertFalse(ControlCenter.getInstance().isLogin());
        // The float menu still exists after logout but is hidden.
        assertEquals(View.GONE, FloatMenuManager.getInstance().getFloatView().getVisibility());
        waitForDialog("账号登录");
    }

    @Test
    public void theAccountCheckLogsOutASessionTheServerDropped() {
        // Shortens the session check so that the dropped session is noticed within waitFor's 10
        // second limit. The field is static, so it is set back to 60000 afterwards.
        UserUtil.checkIntervalMs = 100;
        loggedIn("hal");
        server.dropSession(info().gSessionId);
        waitFor("logout", () -> game.callbacks.contains("onLogout"));
        UserUtil.checkIntervalMs = 60000;
    }

    @Test
    public void aVipAccountSeesTheVipNotice() {
        server.addAccount("ivy", "pw", null).vip = true;
        loggedIn("ivy");
        Dialog vip = ControlUI.getInstance().VipDialog;
        // The VIP dialog is read from ControlUI's field rather than through waitForDialog. It must
        // both contain "VIP特权" and be showing.
        assertTrue(find(vip, "VIP特权") != null && vip.isShowing());
        click(vip, "知道了");
        assertFalse(vip.isShowing());
    }
}
