/*
 * Runs a background account check. startCheckAcc replaces any running timer with a daemon one that
 * posts the session id to the server each interval. A rejected session stops the timer and logs
 * out on the main thread.
 */
package com.elteza.sdk.inner.utils;

import android.util.Log;

import com.elteza.sdk.inner.net.HttpResultData;
import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;

import java.util.Timer;
import java.util.TimerTask;

/** The account check: asks the server at an interval and logs out a session it no longer accepts. */
public class UserUtil {
    public static long checkIntervalMs = 60000;
    private static Timer timer;

    public static synchronized void startCheckAcc() {
        stopCheckAcc();
        // A daemon timer doesn't keep the process alive; checkIntervalMs is read here, so a change
        // takes effect on the next start.
        timer = new Timer("checkAcc", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final String sid = ControlCenter.getInstance().getBaseInfo().gSessionId;
                if (sid == null) {
                    // No session yet, so this round is skipped and the timer keeps running.
                    return;
                }
                HttpResultData rs = SdkHttp.post("sdk.user.check", SdkHttp.params("sid", sid));
                // a network error (code -1) is no verdict on the session
                if (!rs.isOk() && rs.state.getIntValue("code") != -1) {
                    Log.e("UserUtil", "账号校验失败: " + rs.getMsg());
                    stopCheckAcc();
                    ControlCenter.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Logs out only if the session is still the one checked; a login made
                            // in the meantime keeps its new session.
                            if (sid.equals(ControlCenter.getInstance().getBaseInfo().gSessionId)) {
                                ControlCenter.getInstance().logout();
                            }
                        }
                    });
                }
            }
        }, checkIntervalMs, checkIntervalMs);
    }

    public static synchronized void stopCheckAcc() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
