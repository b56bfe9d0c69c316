/*
 * Shared setup and UI helpers for the Robolectric tests. One SdkServer is created while the static
 * field is still null and then reused. Before each test the SDK singletons and static flags are
 * reset and the server's update and notice settings are put back, so every test starts a new SDK
 * against the same server. The helpers start the example game, optionally wait for init, log in
 * through the dialogs, and find views by text or hint to type into and click. waitFor advances the
 * main looper while polling for conditions that depend on asynchronous replies.
 */
package com.elteza.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elteza.sdk.example.ExampleGameActivity;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.elteza.sdk.inner.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.SdkServer;

/**
 * Tests drive the example game against one stand-in server (started before the app, so the app's
 * start report reaches it) and a fresh SDK per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * InitTest registers an account under this device id.
     */
    public static final String UDID = "dev1-android10";
    protected static SdkServer server;
    protected ExampleGameActivity game;
    protected ActivityController<ExampleGameActivity> controller;

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs once for each test class, and the null check keeps a single server
        // across all of them.
        if (server == null) {
            server = new SdkServer(ExampleGameActivity.APPID, ExampleGameActivity.APPKEY).start();
        }
    }

    @Before
    public void freshSdk() throws Exception {
        // These server settings are changed by some tests and the server outlives each test, so
        // they are reset here.
        server.latestVersion = 1;
        server.forceUpdate = false;
        server.notice = null;
        server.isOpenSmrz = "0";
        // Nulls the private singleton and dialog fields by reflection, so no SDK object from the
        // previous test is reused.
        setStatic(ControlCenter.class, "instance", null);
        setStatic(ControlUI.class, "mControlUI", null);
        setStatic(ControlUI.class, "mDialog", null);
        // These static flags keep their values between tests, so each one is set back to its
        // starting value.
        ControlCenter.activeLv = "#0";
        ControlCenter.shouldUpdate = false;
        ControlCenter.hasNotice = false;
        ControlCenter.hasDoLogin = false;
        ControlUI.ShowVipDialog = false;
        // A fixed ANDROID_ID gives the same device identity in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
    }

    @After
    public void stopSdk() {
        // Stops the periodic account check and destroys the float menu after each test.
        UserUtil.stopCheckAcc();
        FloatMenuManager.getInstance().destroy();
    }

    /**
     * Sets a static field by name, private ones included; it throws if the class declares no such
     * field.
     */
    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the game; with the permission it inits the SDK. */
    protected ExampleGameActivity startGame() {
        controller = Robolectric.buildActivity(ExampleGameActivity.class);
        // setup() takes the activity through create, start and resume, so the game's start-up code
        // runs during this call.
        game = controller.setup().get();
        return game;
    }

    protected ExampleGameActivity startInitedGame() {
        grantPhoneState();
        startGame();
        // Advances the main looper by 1500 ms so delayed init work runs before onInit is polled
        // for.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor("onInit", () -> game.callbacks.contains("onInit"));
        return game;
    }

    /** Logs in through the login screen, with an account made on the server unless it has one. */
    protected void loggedIn(String name) {
        // Creates the account with password "pw" only when the server lacks it, so accounts a test
        // set up with other properties keep them.
        if (!server.accounts.containsKey(name)) {
            server.addAccount(name, "pw", null);
        }
        // Starts and inits the game only if this test has not done so already.
        if (game == null) {
            startInitedGame();
        }
        Dialog login = waitForDialog("账号登录");
        type(login, "账号", name);
        type(login, "密码", "pw");
        click(login, "登录");
        waitForLogin();
    }

    protected static void waitForLogin() {
        waitFor("login", () -> ControlCenter.getInstance().isLogin());
    }

    protected static BaseInfo info() {
        return ControlCenter.getInstance().getBaseInfo();
    }

    /**
     * Polls for up to 10 seconds of wall time. Each round idles the main looper by 10 ms, checks
     * the condition, then sleeps 20 ms so background threads such as network replies can progress.
     * On timeout the test fails and names what it was waiting for.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the latest dialog shows the given text, and returns it. */
    protected static Dialog waitForDialog(String text) {
        // Only the latest dialog is searched, and it must be showing.
        waitFor("dialog with " + text, () -> dialog() != null && dialog().isShowing() && find(dialog(), text) != null);
        return dialog();
    }

    protected static View find(Dialog dialog, String text) {
        // Matches a TextView by its text, or an EditText by its hint. An EditText is also a
        // TextView, so its typed text matches as well.
        return find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || v instanceof EditText && text.contentEquals(((EditText) v).getHint())));
    }

    protected static View find(View view, Predicate<View> match) {
        // Depth-first search: children are visited only while the view itself does not match, and
        // the first matching descendant is returned. For example, a matching ViewGroup is returned
        // without looking at its children, and a leaf that does not match gives null.
        for (int i = 0; !match.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        // This second test of the view itself is what returns a match for a leaf or a matching
        // group.
        return match.test(view) ? view : null;
    }

    /**
     * If no view shows the text, find returns null and the click throws NullPointerException.
     */
    protected static void click(Dialog dialog, String text) {
        find(dialog, text).performClick();
    }

    protected static void type(Dialog dialog, String hint, String value) {
        ((EditText) find(dialog, hint)).setText(value);
    }
}
