package com.elteza.sdk.inner.net;

import com.alibaba.fastjson.JSONObject;

/** A server answer: state {code, msg} and data; code 1 is success. */
public class HttpResultData {
    public JSONObject state;
    public JSONObject data;

    public boolean isOk() {
        return state != null && state.getIntValue("code") == 1;
    }

    public String getMsg() {
        return state == null ? "网络异常" : state.getString("msg");
    }
}
