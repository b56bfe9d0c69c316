package com.elteza.sdk.inner.base;

import android.app.Activity;

import java.util.ArrayList;

public class BaseInfo {
    public String WxAppid = "";
    public Activity ac;
    public String OAID;
    public String MyxAppid;
    public String packname;
    public String gSessionId;
    public String gUid;
    public String nickName;
    public boolean isBinding;
    public String buoyState;
    public String is_open_smrz;
    public String gChannel;
    public String gAppId;
    public String gAppKey;
    public String UUID;
    public String xieyistate;
    public LoginInfo login;
    public ArrayList<LoginInfo> loginList;
    public LoginResult loginResult;
    public PayParam payParam;
}
