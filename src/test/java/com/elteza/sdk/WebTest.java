package com.elteza.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.ui.web.UserAgreementDialog;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;
import com.elteza.sdk.inner.utils.SPUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = WebTest.PostingWebView.class)
public class WebTest extends SdkTestBase {

    /** The JS bridge of the open web page, as the page calls it. */
    private static UserAgreementDialog.JSBridge bridge(String title) {
        WebView web = (WebView) find(waitForDialog(title).getWindow().getDecorView(), v -> v instanceof WebView);
        return (UserAgreementDialog.JSBridge) shadowOf(web).getJavascriptInterface("qiqu_float");
    }

    /** Records what a page posts: Robolectric's WebView loads nothing. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static String url;
        static String body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            PostingWebView.url = url;
            body = new String(postData);
        }
    }

    @Test
    public void aLoggedInPageIsPostedWithTheSession() {
        loggedIn("wes");
        ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.GIFT);
        WebView web = (WebView) find(waitForDialog("礼包中心").getWindow().getDecorView(), v -> v instanceof WebView);
        ShadowLooper.idleMainLooper();
        String sid = info().gSessionId;
        assertEquals("https://mp.portal.example/sdk_turn_url.php?type=gift", PostingWebView.url);
        assertEquals("&username=wes&sid=" + sid + "&appid=1001&sign=" + CommonFunctionUtils.getSignFloat("gift", "wes", sid),
                PostingWebView.body);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/");
        assertEquals("https://other.example/", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void theJsBridgeCallsWork() {
        loggedIn("jo");
        ControlUI.getInstance().startUI(ControlUI.WEB_TYPE.USER);
        UserAgreementDialog.JSBridge js = bridge("个人中心");
        js.toast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        js.jumpPage("http://x/1");
        assertEquals("http://x/1", ShadowToast.getTextOfLatestToast());
        js.changeNick("小乔");
        assertEquals("小乔", info().nickName);
        js.clipGiftCode("GIFT-1");
        assertEquals("GIFT-1", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        js.downLoadApk("http://x/game.apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(uiState.downloadList.values().iterator().next().endsWith("game.apk"));
        js.downLoadApk("http://x/game.apk");
        assertEquals("apk已在下载中", ShadowToast.getTextOfLatestToast());
        js.changePsd("1", "");
        assertEquals("", CommonFunctionUtils.getLoginListFromSharePreferences(game).get(0).getP());
        assertTrue(game.callbacks.contains("onLogout"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameByPageClosesWithTheAnswer() {
        loggedIn("kim");
        ControlCenter.getInstance().IDVerification();
        bridge("实名认证").closeTrueName(1);
        ShadowLooper.idleMainLooper();
        assertTrue(game.callbacks.contains("onIDVerification"));
        assertTrue(info().loginResult.isTrueName() && info().loginResult.isAdult());
        assertEquals("1", new SPUtil(game, "trueNameList").getString("kim", ""));
        assertFalse(ControlUI.getInstance().isShowingDialog());
    }

    @Test
    public void idVerificationOpensNoPageWhenNotNeeded() {
        startInitedGame();
        ControlCenter.getInstance().IDVerification();
        assertEquals("账号未登录", ShadowToast.getTextOfLatestToast());
        server.trueNameSwitch = "0";
        loggedIn("lee");
        server.trueNameSwitch = "1";
        ControlCenter.getInstance().IDVerification();
        new SPUtil(game, "trueNameList").putString("lee", "1");
        info().loginResult.setTrueNameSwitch("1");
        ControlCenter.getInstance().IDVerification();
        assertNull(find(dialog(), "实名认证"));
    }

    @Test
    public void realNameFormChecksTheIdNumber() {
        loggedIn("mo");
        ControlUI.getInstance().startUI(game, ControlUI.LOGIN_TYPE.ID_VERIFICATION);
        Dialog form = waitForDialog("实名认证");
        type(form, "真实姓名", "张三");
        click(form, "提交");
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        type(form, "身份证号", "123");
        click(form, "提交");
        waitFor("refusal", () -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        type(form, "身份证号", "11010120100101123X");
        click(form, "提交");
        waitFor("verified", () -> game.callbacks.contains("onIDVerification"));
        assertFalse(info().loginResult.isAdult());
        assertTrue(server.accounts.get("mo").verified);
    }

    @Test
    public void afterALoginThatNeedsRealNameTheMenuWaitsForTheFormsX() {
        server.isOpenSmrz = "1";
        loggedIn("ned");
        View button = FloatMenuManager.getInstance().getFloatView();
        ControlCenter.getInstance().showMenu();
        assertEquals(View.GONE, button.getVisibility());
        click(waitForDialog("真实姓名"), "关闭");
        assertTrue(info().loginResult.isClickX());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void theFloatMenuFollowsTheGameAndOpensItsEntries() {
        loggedIn("ola");
        click(waitForDialog("绑定提示"), "以后再说");
        View button = FloatMenuManager.getInstance().getFloatView();
        assertEquals(View.VISIBLE, button.getVisibility());
        controller.pause();
        assertEquals(View.GONE, button.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitForDialog("客服中心").onBackPressed();
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertTrue(game.callbacks.contains("onLogout"));
        controller.pause().stop().destroy();
        assertNull(FloatMenuManager.getInstance().getFloatView());
    }
}
