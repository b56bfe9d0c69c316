/*
 * Tests of the start-up update and notice checks. A newer server version brings up the update
 * dialog: it downloads and installs the APK once storage and install permissions are in place,
 * hides its later button when the update is forced, and shows a message when storage is denied. A
 * server notice is shown and keeps ControlCenter.hasNotice set until it is closed; after that, as
 * when there is no notice, the login dialog appears.
 */
package com.elteza.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.service.UpdateService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends SdkTestBase {

    /**
     * A latest version of 2, above the 1 that freshSdk sets, makes init show the update dialog.
     */
    private Dialog updateDialog() {
        server.latestVersion = 2;
        startInitedGame();
        return waitForDialog("发现新版本，请更新后进入游戏");
    }

    @Test
    public void anUpdateIsDownloadedAndInstalledOnceInstallsAreAllowed() throws Exception {
        // With storage already granted, clicking update leads to the download and to the
        // unknown-sources settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(updateDialog(), "立即更新");
        ShadowActivity shadow = shadowOf(game);
        waitFor("install settings", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Allowing package installs before the result comes back is what lets the SDK go on to the
        // install intent.
        shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install;
        // Started intents are skipped until the ACTION_VIEW one that installs the APK.
        do {
            install = shadow.getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(ControlCenter.mSavePath, ControlCenter.apkname);
        // The saved file must hold the bytes the server serves for version 2.
        assertEquals("APK2", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void aForcedUpdateHasNoLaterButAnOtherOneOpensTheLoginScreen() {
        server.forceUpdate = true;
        assertNull(find(updateDialog(), "以后再说"));
        server.forceUpdate = false;
        // Runs the update check again with force turned off, so the dialog it shows now has the
        // later button.
        ControlCenter.mUpdateService.notifyUpdateSDK();
        ShadowLooper.idleMainLooper();
        click(dialog(), "以后再说");
        // Choosing later clears shouldUpdate and lets the login screen show.
        assertFalse(ControlCenter.shouldUpdate);
        waitForDialog("账号登录");
    }

    @Test
    public void aDeniedStoragePermissionGetsAMessage() {
        click(updateDialog(), "立即更新");
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // Without storage permission, the click requests it with the update service's own request
        // code.
        assertEquals(UpdateService.UPDATE_PERMISSION_CODE, request.requestCode);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有存储权限，无法下载更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeHoldsTheLoginScreenUntilItIsClosed() {
        server.notice = "今晚维护";
        startInitedGame();
        Dialog notice = waitForDialog("今晚维护");
        // hasNotice stays set while the notice is open and keeps the login screen back.
        assertTrue(ControlCenter.hasNotice);
        click(notice, "关闭");
        assertFalse(ControlCenter.hasNotice);
        waitForDialog("账号登录");
    }

    @Test
    public void noNoticeShowsNothing() {
        startInitedGame();
        // Asking for the notice again with none set on the server leaves hasNotice false.
        ControlCenter.mGGService.getNotice();
        ShadowLooper.idleMainLooper();
        assertFalse(ControlCenter.hasNotice);
        waitForDialog("账号登录");
    }
}
