/*
 * Receives the WeChat app's reply after a share and tells the user the outcome. On creation it
 * builds an IWXAPI client from the app id in a BaseInfo instance, registers it, and passes the
 * launching intent to handleIntent, which calls back onReq or onResp on this activity. onNewIntent
 * repeats that dispatch when the running activity gets a new intent. onResp shows a toast and a
 * log line for each result code, then closes the activity.
 */
package com.elteza.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享处理Activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    BaseInfo baseInfo = new BaseInfo();


    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, baseInfo.WxAppid);
        api.registerApp(baseInfo.WxAppid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls see this reply, not the one that
        // first launched the activity.
        setIntent(intent);
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The toast uses the context held by ControlCenter rather than this activity,
                // which finishes right after.
                Toast.makeText(ControlCenter.getInstance().mContext, "分享成功", Toast.LENGTH_SHORT).show();
                Log.e("fenxiang","分享成功");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(ControlCenter.getInstance().mContext, "分享拒绝", Toast.LENGTH_SHORT).show();
                Log.e("fenxiang","分享拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(ControlCenter.getInstance().mContext, "分享取消", Toast.LENGTH_SHORT).show();
                Log.e("fenxiang","分享取消");
                break;
            // Reached by any other error code the SDK reports.
            default:
                Toast.makeText(ControlCenter.getInstance().mContext, "分享返回", Toast.LENGTH_SHORT).show();
                Log.e("fenxiang","分享返回");
                break;
        }
        // Runs for every result code, so the activity closes after each reply.
        finish();
    }

}
