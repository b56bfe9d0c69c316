/*
 * Sends an app start report with the package name, the install id and the device model. Init
 * starts a new thread on each call, so each call sends one more report, and the server's answer is
 * not read.
 */
package com.elteza.sdk.inner.upload;

import android.content.Context;
import android.os.Build;

import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;

/** Sends one start report of the app to the server, off the main thread. */
public class UploadSDK {
    private static UploadSDK instance;

    public static synchronized UploadSDK getInstance() {
        if (instance == null) {
            instance = new UploadSDK();
        }
        return instance;
    }

    public void Init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkHttp.post("sdk.game.start", SdkHttp.params("package", context.getPackageName(),
                        "udid", CommonFunctionUtils.creatUUIDNew(context), "model", Build.MODEL));
            }
        }).start();
    }
}
