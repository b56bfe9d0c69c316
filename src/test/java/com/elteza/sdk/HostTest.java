/*
 * Tests of what runs outside the SDK's own dialogs: the application start that configures the ad
 * SDKs and reports the launch, the host pay activity started by ControlUI, and WXEntryActivity
 * receiving WeChat share results. The share test builds real WeChat SDK intents by sending them
 * through MMessageActV2 from a context that reports the WeChat package. It then starts
 * WXEntryActivity with each intent.
 */
package com.elteza.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mobads.action.BaiduAction;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.wxapi.WXEntryActivity;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** What the host app and WeChat start: the application class, the pay activity, the share reply. */
public class HostTest extends SdkTestBase {

    @Test
    public void appStartInitsTheAdSdksAndReportsTheStart() {
        // No game is started here. The ad SDK settings come from the application, which
        // Robolectric creates before each test.
        assertEquals("1110123", GDTAction.appId);
        assertEquals("20210", GismSDK.config.appID);
        assertEquals(15220, BaiduAction.appId);
        assertEquals("73001", TurboAgent.config.appId);
        // The start report reaches the server asynchronously, and the server keeps every report;
        // the test passes when any report carries this package name.
        waitFor("the start report", () -> server.starts.stream()
                .anyMatch(report -> "com.elteza.sdk".equals(report.getString("package"))));
    }

    @Test
    public void hostPayActivityGetsTheOrder() {
        startGame();
        // Opening the PAY type of UI must start an activity whose intent carries the order and the
        // channel list.
        ControlUI.getInstance().startUI(game, ControlUI.ACTIVITY_TYPE.PAY, "player", "cp-9", "6.00",
                new ArrayList<>(Arrays.asList("alipay")));
        // Robolectric records the started intent instead of launching it, so its action and extras
        // can be read directly.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.elteza.sdk.MYX", intent.getAction());
        assertEquals("cp-9", intent.getStringExtra("CpOrder"));
        assertEquals("alipay", intent.getBundleExtra("Bundle").getStringArrayList("payChannel").get(0));
    }

    /** The intent WeChat sends back after a share, made with the WeChat SDK's own channel class. */
    private static Intent shareReply(int errCode) {
        // Builds the reply intent WeChat sends after a share, using the WeChat SDK's own channel
        // class.
        Application app = RuntimeEnvironment.getApplication();
        // The wrapper reports the WeChat package name, so the message is built as if WeChat sent
        // it.
        Context asWeChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response travels as bundle extras, written by the SDK's own toBundle.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The app package plus the SDK's default entry class suffix names the app's
        // WXEntryActivity as the target.
        args.targetClassName = app.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.content = "weixin://sendresp?appid=wx123";
        args.bundle = bundle;
        // send starts the activity through the given context, so Robolectric records the intent on
        // the application, where it is read back below.
        assertTrue(MMessageActV2.send(asWeChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return intent;
    }

    @Test
    public void weChatShareRepliesShowTheirToast() {
        startGame();
        // The four reply codes pair by index with the toast texts expected below.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL,
                BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] toasts = {"分享成功", "分享拒绝", "分享取消", "分享返回"};
        for (int i = 0; i < codes.length; i++) {
            // Each reply gets a new activity, which must be finishing once it is set up and must
            // leave the matching toast.
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shareReply(codes[i])).setup().get().isFinishing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
