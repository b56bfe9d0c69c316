package com.elteza.sdk.inner.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.LoginInfo;
import com.elteza.sdk.inner.base.LoginResult;
import com.elteza.sdk.inner.net.SdkHttp;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;
import com.elteza.sdk.inner.utils.UserUtil;

import java.util.ArrayList;

/** The account requests of the screens: each runs off the main thread and calls back on it. */
public class LoginService {

    private static String udid() {
        return ControlCenter.getInstance().getBaseInfo().UUID;
    }

    private static String sid() {
        return ControlCenter.getInstance().getBaseInfo().gSessionId;
    }

    public void login(String name, String pwd, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.login", SdkHttp.params("username", name, "password", pwd, "udid", udid()), cb);
    }

    public void register(String name, String pwd, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.register", SdkHttp.params("username", name, "password", pwd, "udid", udid()), cb);
    }

    public void sendCode(String phone, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.sendcode", SdkHttp.params("phone", phone), cb);
    }

    public void phoneRegister(String phone, String code, String pwd, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.phonereg", SdkHttp.params("phone", phone, "code", code, "password", pwd, "udid", udid()), cb);
    }

    public void checkCode(String phone, String code, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.checkcode", SdkHttp.params("phone", phone, "code", code), cb);
    }

    public void resetPassword(String phone, String code, String pwd, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.resetpwd", SdkHttp.params("phone", phone, "code", code, "password", pwd), cb);
    }

    public void bindPhone(String phone, String code, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.bindphone", SdkHttp.params("sid", sid(), "phone", phone, "code", code), cb);
    }

    public void realName(String name, String idNumber, SdkHttp.Callback cb) {
        SdkHttp.postAsync("sdk.user.realname", SdkHttp.params("sid", sid(), "name", name, "idcard", idNumber), cb);
    }

    /** After a login or register: session, saved account (last), callback, menu, account check, then what the answer asks for. */
    public void loginSuccess(JSONObject data, String pwd) {
        ControlCenter center = ControlCenter.getInstance();
        BaseInfo baseInfo = center.getBaseInfo(data);
        LoginResult result = new LoginResult();
        result.setUsername(data.getString("username"));
        boolean smrz = "1".equals(data.getString("is_smrz"));
        result.setIs_smrz(smrz);
        result.setTrueName(smrz);
        result.setAdult("1".equals(data.getString("adult")));
        result.setTrueNameSwitch(data.getString("true_name_switch"));
        baseInfo.loginResult = result;
        baseInfo.buoyState = data.getString("buoyState");
        baseInfo.is_open_smrz = data.getString("is_open_smrz");
        ControlUI.ShowVipDialog = "1".equals(data.getString("is_vip"));

        LoginInfo info = new LoginInfo();
        info.setU(result.getUsername());
        info.setP(pwd);
        ArrayList<LoginInfo> list = CommonFunctionUtils.getLoginListFromSharePreferences(center.getmContext());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getU(), info.getU())) {
                list.remove(i);
            }
        }
        list.add(info);
        CommonFunctionUtils.setLoginListToSharePreferences(center.getmContext(), list);
        baseInfo.loginList = list;
        baseInfo.login = info;

        ControlUI ui = ControlUI.getInstance();
        ui.closeSDKUI();
        center.onLoginResult(result);
        center.reCreatMenu();
        center.showMenu();
        UserUtil.startCheckAcc();
        if (ControlUI.ShowVipDialog) {
            ui.doLoadingVip();
        }
        if ("1".equals(baseInfo.is_open_smrz) && !smrz) {
            ui.doLoadingRealNameDialog();
        } else if (!baseInfo.isBinding) {
            ui.startUI(center.getmContext(), ControlUI.LOGIN_TYPE.TIP);
        }
    }
}
