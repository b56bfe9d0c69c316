/*
 * Application subclass that runs setup when the process starts. It first initialises JLibrary and
 * UploadSDK, then reads IDs and keys from the manifest meta-data to start GDTAction, GismSDK (only
 * when Constants.OPEN_ALI_GISM is set), BaiduAction and TurboAgent. Each SDK except TurboAgent has
 * its own try block, so one failing does not stop the next. An error in the meta-data lookup or in
 * UploadSDK.Init skips every SDK after it.
 */
package com.elteza.sdk.inner.platform;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.JLibrary;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.elteza.sdk.inner.upload.UploadSDK;
import com.elteza.sdk.inner.utils.Constants;
import com.qq.gdt.action.GDTAction;

/**
 * onCreate runs only if the manifest's application element names this class or a subclass.
 */
public class MyApplication extends Application {

    Application application;
    ApplicationInfo appInfo;
    String state = null;
    private static final String TAG = "MyApplication";
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        try {
            // Runs first, in its own try, so a failure here does not prevent the rest of the
            // setup.
            JLibrary.InitEntry(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // GET_META_DATA is required for appInfo.metaData to be filled; without it, metaData is
            // null and every read below throws.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            UploadSDK.getInstance().Init(getApplicationContext());//进行初始化上传


            try {
                String APP_ID_KEY = "GDT_APP_ID";
                String APP_KEY = "GDT_APP_KEY";
                // The ID is stored as a number and converted to text; a missing key yields the
                // Bundle default of 0, giving "0".
                String app_id = appInfo.metaData.getInt(APP_ID_KEY) + "";
                String app_key = appInfo.metaData.getString(APP_KEY);
                Log.e(TAG, "onCreate: gdtId   " + app_id);
                GDTAction.init(getApplicationContext(), app_id, app_key);
                GDTAction.logAction("START_APP");//添加初始化事件点

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (Constants.OPEN_ALI_GISM){
                try {
                    Log.e(TAG, "onCreate:  阿里UC 初始化接入   -- - >  ");
                    //阿里UC渠道统计SDK
                    String APP_ID_KEY = "ALI_GISM_APP_ID";
                    String APP_NAME = "ALI_GISM_APP_NAME";
                    String APP_CHANNEL = "ALI_GISM_APP_CHANNEL";

                    String app_id = appInfo.metaData.getInt(APP_ID_KEY) + "";
                    String app_key = appInfo.metaData.getString(APP_NAME);
                    String app_channel = appInfo.metaData.getString(APP_CHANNEL);

                    Log.e(TAG, "onCreate:  hcId --- >  "+app_id + "   hcName  --- >  "+app_key +"   hcChannel--- >   "+app_channel);

                    GismSDK.debug();
                    GismSDK.init(GismConfig.newBuilder(application)
                            .appID(app_id)
                            .appName(app_key)
                            .appChannel(app_channel)
                            .build());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            try {
                //百度激活
                String APP_ID_KEY = "BAIDU_SETID";
                String APP_KEY = "BAIDU_SECRE_KEY";
                // Unlike the other SDKs, the ID is passed as an int, so a missing key is passed as
                // 0.
                int app_id = appInfo.metaData.getInt(APP_ID_KEY);
                String app_key = appInfo.metaData.getString(APP_KEY);
                BaiduAction.init(getApplicationContext(), app_id, app_key);
                BaiduAction.setActivateInterval(getApplicationContext(), 1);
                BaiduAction.setPrivacyStatus(1);
                BaiduAction.setPrintLog(true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Not wrapped in its own try, so an error here goes to the outer catch; since this is
            // the last step, nothing else is skipped.
            String APP_ID_KEY = "KS_APP_ID";
            String APP_KEY = "KS_APP_NAME";
            String app_id = appInfo.metaData.getInt(APP_ID_KEY) + "";
            String app_key = appInfo.metaData.getString(APP_KEY);

            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(this)
                    .setAppId(app_id)
                    .setAppName(app_key)
                    .setEnableDebug(true)
                    .build());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
