package com.elteza.sdk.example;

import static org.junit.Assert.assertTrue;

import com.elteza.sdk.SdkTestBase;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;

import org.junit.Test;

/**
 * The start command (README): the example game inits, logs in with the demo account and reports
 * its role (created, then level 5); each SDK callback is printed.
 */
public class ExampleGameTest extends SdkTestBase {

    @Test
    public void roleReportsReachTheServerAndTheAdSdks() {
        loggedIn("demo");
        ControlCenter.getInstance().enterGame("1", "s1", "一区", "勇者", "1", "0", "100");
        waitFor("role report", () -> game.callbacks.contains("onEnterGameResult"));
        ControlCenter.getInstance().enterGame("2", "s1", "一区", "勇者", "5", "0", "100");
        assertTrue(GismSDK.events.contains("role 0") && GismSDK.events.contains("upgrade 5"));
        assertTrue(TurboAgent.events.contains("createRole 勇者"));
        waitFor("both reports", () -> server.roles.stream().anyMatch(r -> "5".equals(r.getString("leve"))));
    }
}
