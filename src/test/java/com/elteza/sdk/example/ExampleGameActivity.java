package com.elteza.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elteza.sdk.inner.base.LoginResult;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.IListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game: the host's part of the SDK. It sets itself as the listener, inits the SDK,
 * forwards its lifecycle and results, and opens the login screen once init reports back.
 */
public class ExampleGameActivity extends Activity implements IListener {
    public static final String APPID = "1001";
    public static final String APPKEY = "demo_key";
    public final List<String> callbacks = new CopyOnWriteArrayList<>();

    private ControlCenter sdk() {
        return ControlCenter.getInstance();
    }

    private void print(String callback) {
        callbacks.add(callback);
        System.out.println("[game] " + callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk().setListener(this);
        sdk().onActivityCreate(this);
        sdk().inital(this, APPID, APPKEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk().onActivityDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResult(int code, String msg) {
        print("onResult " + code + " " + msg);
    }

    @Override
    public void onInit() {
        print("onInit");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk().login();
            }
        });
    }

    @Override
    public void onLoginResult(LoginResult result) {
        print("onLoginResult " + result.getUsername());
    }

    @Override
    public void onLogout() {
        print("onLogout");
    }

    @Override
    public void onPayResult(String orderId) {
        print("onPayResult " + orderId);
    }

    @Override
    public void onEnterGameResult() {
        print("onEnterGameResult");
    }

    @Override
    public void onIDVerification() {
        print("onIDVerification");
    }
}
