/*
 * Tests of SDK initialisation: the init answer and what the SDK stores from it, the
 * READ_PHONE_STATE request, the settings detour after a denial, and the refusal of an empty app
 * key. Before polling for callbacks, each test idles the main looper for 1500 ms, which lets
 * delayed init steps run. Results are checked through the example game's recorded callbacks and
 * ControlCenter's state.
 */
package com.elteza.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.bytedance.applog.AppLog;
import com.elteza.sdk.example.ExampleGameActivity;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class InitTest extends SdkTestBase {

    @Test
    public void initReportsBackAndStoresTheInitAnswer() {
        // The account is registered under UDID, so init can return it as this device's saved
        // account without a login.
        server.addAccount("initplayer", "pw1", UDID);
        startInitedGame();
        assertTrue(ControlCenter.getInstance().isInited());
        assertNotNull(uiState.getBitmap("close_web"));
        assertEquals("164980", AppLog.config.appId);
        BaseInfo info = ControlCenter.getInstance().getBaseInfo();
        // The saved account arrives after onInit, so the test polls for it.
        waitFor("the saved account", () -> info.login != null);
        assertEquals("#2", ControlCenter.activeLv);
        assertEquals("1", info.xieyistate);
        assertEquals("initplayer", info.login.getU());
        // The account goes into the saved login list with an empty password.
        assertEquals("", CommonFunctionUtils.getLoginListFromSharePreferences(game).get(0).getP());
    }

    @Test
    public void withoutPhoneStateItAsksThenInitsOnceGranted() {
        startGame();
        // Without the permission, starting the game requests it, and onInit has not been reported
        // yet.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(ControlCenter.getInstance().INIT_PER_REQUEST_CODE, request.requestCode);
        assertFalse(game.callbacks.contains("onInit"));
        // The grant comes first so that the permission state matches the GRANTED result passed in
        // below.
        grantPhoneState();
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor("onInit", () -> game.callbacks.contains("onInit"));
    }

    @Test
    public void aDenialOpensTheSettingsDialogWhoseResultInits() {
        startGame();
        // Here the request is read as an activity started for result that carries the same request
        // code.
        assertEquals(ControlCenter.getInstance().INIT_PER_REQUEST_CODE, shadowOf(game).getNextStartedActivityForResult().requestCode);
        game.onRequestPermissionsResult(ControlCenter.getInstance().INIT_PER_REQUEST_CODE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial leads to an alert about the device-state permission, and its positive button
        // opens the app's settings page.
        AlertDialog settingsDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(settingsDialog).getMessage().toString().contains("设备信息状态权限"));
        settingsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        grantPhoneState();
        // Returning from settings with the permission now granted is what leads to onInit.
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor("onInit", () -> game.callbacks.contains("onInit"));
    }

    @Test
    public void anEmptyAppKeyIsRefused() {
        startGame();
        grantPhoneState();
        // Calls inital again with the example game's app id and an empty key. The SDK must answer
        // -1 and never report onInit.
        ControlCenter.getInstance().inital(game, ExampleGameActivity.APPID, "");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitFor("onResult -1", () -> game.callbacks.contains("onResult -1 参数不能为空"));
        assertFalse(game.callbacks.contains("onInit"));
    }
}
