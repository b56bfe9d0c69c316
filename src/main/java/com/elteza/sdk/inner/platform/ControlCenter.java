/*
 * Acts as the single entry point of a game SDK: a lazily created singleton keeps the shared
 * BaseInfo session record in a static field and routes init, login, logout, pay, enter-game and
 * real-name calls from the host game to ControlUI screens and background tasks. Startup runs in a
 * fixed order: inital checks the phone-state permission, getMDIdsAndInit obtains a device id or
 * times out, doinital starts the analytics SDKs and loads asset images, and reInit hands off to
 * ControlUI. isInited stays false until setInitOK is called and a screen orientation is set, and
 * until then login, pay and enterGame only report error codes. Outcomes go back to the registered
 * IListener through the on* methods. The host activity must forward its lifecycle, permission and
 * activity-result callbacks so that the floating menu and the permission retries work.
 */
package com.elteza.sdk.inner.platform;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.EnterGameBean;
import com.elteza.sdk.inner.base.LoginResult;
import com.elteza.sdk.inner.base.MYXRes;
import com.elteza.sdk.inner.base.PayParam;
import com.elteza.sdk.inner.service.GGService;
import com.elteza.sdk.inner.service.LoginService;
import com.elteza.sdk.inner.service.UpdateService;
import com.elteza.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.elteza.sdk.inner.ui.login.NewUpdateDialog;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.ui.uiUtils;
import com.elteza.sdk.inner.utils.Constants;
import com.elteza.sdk.inner.utils.DeviceUtil;
import com.elteza.sdk.inner.utils.MD5;
import com.elteza.sdk.inner.utils.MiitHelper;
import com.elteza.sdk.inner.utils.SPUtil;
import com.elteza.sdk.inner.utils.UserUtil;
import com.elteza.sdk.inner.utils.task.EnterGameTask;
import com.elteza.sdk.inner.utils.task.H5GetOrderTask;
import com.elteza.sdk.inner.utils.task.PayStateTask;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlCenter {

    private static final String TAG = "ControlCenter";
    /**
     * Created on first getInstance call; the private constructor also creates the static BaseInfo
     * and services, so static fields such as baseInfo are only usable after that call.
     */
    private static ControlCenter instance;
    public Activity mContext;
    private boolean isInitOk = false;
    private static Object mLock = new Object();
    public static String appid;
    public static String appkey;
    public static BaseInfo baseInfo;
    public static String activeLv = "#0";
    private Handler mainThreadHandler;
    private List<IListener> listeners;
    private static LoginService mLoginService;
    public static UpdateService mUpdateService;
    public static GGService mGGService;
    private static NewUpdateDialog dialog;
    public final int imgNumInAssets = 58;
    public static String apkname = "xmw_updataapk.apk";
    public static String mSavePath;
    public static String updateUrl;
    public static int gameversion;
    public static boolean shouldUpdate;
    public static boolean hasNotice;
    public static float logoHeight = 5;
    public static boolean hasDoLogin;
    public String agent_id = "manbu_1.0.0";
    /**
     * Requested as a group under INIT_PER_REQUEST_CODE; the grant results arrive in
     * onRequestPermissionsResult.
     */
    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
    };

    public final int INIT_PER_REQUEST_CODE = 18455;
    /**
     * Shares the value 18455 with INIT_PER_REQUEST_CODE, so a request made with either code is
     * handled by the same switch case.
     */
    public final int INIT_WRITE_CODE = INIT_PER_REQUEST_CODE;
    public final int INIT_IMEI_CODE = 18466;
    /**
     * initReadIMEICount counts denied entries in a permission result; a nonzero count is what
     * makes onRequestPermissionsResult open the settings dialog.
     */
    public int initExternalCount = 0;
    public int initReadIMEICount = 0;
    /**
     * Only assigned in inital when the permission is missing; goSetting does nothing while it is
     * null.
     */
    AlertDialog.Builder builder;
    /**
     * Guards doinital so it runs once, whichever of the id callback or the timeout message arrives
     * first.
     */
    private boolean hasDoinital = false;
    /**
     * Fallback for devices whose id lookup never calls back: the message posted 1500 ms after the
     * lookup starts runs doinital with an empty OAID, using the static appid/appkey and mContext
     * rather than method arguments.
     */
    Handler initmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!hasDoinital) {
                Log.e("zxy", "OAID不支持无回调");
                baseInfo.OAID = "";
                doinital(mContext, appid, appkey);
                hasDoinital = true;
            }
        }
    };

    int flag = 0;

    public static ControlCenter getInstance() {

        // Locking on mLock makes concurrent first calls share one instance; later calls still
        // enter the block but only read the field.
        synchronized (mLock) {
            if (instance == null) {
                instance = new ControlCenter();
            }
        }
        return instance;
    }

    public void resetData() {
        // Removing the listener is what allows setListener to accept a new one, because
        // setListener only adds to an empty list.
        if (listeners != null) {
            listeners.clear();
        }
    }

    public boolean isInited() {
        // All three must hold; screenOrientation is -1 until some UI code sets it, so a true
        // isInitOk alone is not enough.
        return baseInfo != null && uiState.screenOrientation != -1 && isInitOk;
    }

    public void setInitOK() {
        this.isInitOk = true;
        // Recreating the floating menu here shows it straight away when a session already exists
        // and the buoy state is "open".
        reCreatMenu();
    }


    /*******初始化****/

    public void inital(Context context, String myxAppid, String myxAppKey) {
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        mContext = (Activity) context;
        appid = myxAppid;
        appkey = myxAppKey;
        // baseInfo is never null at this point because getInstance, which must be called to reach
        // this method, builds it in the constructor.
        baseInfo.ac = (Activity) context;
        if (DeviceUtil.getInstance().selfPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            //有权限
            getMDIdsAndInit(context, myxAppid, myxAppKey);
        } else {
            //没有权限
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            // No init continues on this path; it resumes only when the host forwards the result to
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) context, NEED_PERMISSIONS, INIT_PER_REQUEST_CODE);
        }
    }


    /**
     * Starts two paths that race: the MiitHelper callback with the real id, and the delayed
     * initmHandler message; hasDoinital lets only the first call doinital.
     */
    public void getMDIdsAndInit(final Context context, final String myxAppid, final String myxAppKey) {
        // The support callback is left empty; the id itself is delivered through MiitHelper below.
        new MdidSdk().InitSdk(mContext, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
            }
        });
        MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                Log.e("USERIMEI-ID", ids);
                // An id made of leading zeros is replaced by a device-derived hash. The hash input
                // is "35" followed by seven digits, each the last digit of a Build string length,
                // because % binds before string +. For example, lengths 12, 7, 11, 6, 6, 9, 5 give
                // the input "352716695".
                if (ids.startsWith("00000000")) {
                    ids = "hnyc$" +
                            MD5.getMD5String("35" + Build.BOARD.length() % 10
                                    + Build.BRAND.length() % 10
                                    + Build.CPU_ABI.length() % 10
                                    + Build.DEVICE.length() % 10
                                    + Build.MANUFACTURER.length() % 10
                                    + Build.MODEL.length() % 10
                                    + Build.PRODUCT.length() % 10);
                }
                baseInfo.OAID = ids;
                if (!TextUtils.isEmpty(ids)) {
                    // Dashes become dollar signs, so an id such as "ab-cd" is stored as "ab$cd"; a
                    // null or empty id is stored as "".
                    baseInfo.OAID = ids.replace("-", "$");
                } else {
                    baseInfo.OAID = "";
                }
                if (!hasDoinital) {
                    Log.e("zxy", "OnIdsAvalid:" + baseInfo.OAID);
                    doinital(context, myxAppid, myxAppKey);
                    hasDoinital = true;
                }
            }
        });
        miitHelper.getDeviceIds(context);
        // The timeout is started after the lookup, so the lookup has 1500 ms to deliver an id
        // before the fallback runs.
        initmHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Any exception thrown inside, including a missing package, a missing meta-data bundle when
     * the AppLog block runs, or a failing SDK call, is reported to the listener as code -1 and
     * init stops.
     */
    public void doinital(Context context, String myxAppid, String myxAppKey) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (Constants.OPEN_ALI_GISM) {
                try {
                    GismSDK.onLaunchApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Constants.OPEN_TOUTIAO_SDK) {
                // TTAid is read as an int and turned into text, for example 123456 becomes
                // "123456"; InitConfig takes it with the TTCHANNEL string.
                String APP_ID = "" + appInfo.metaData.getInt("TTAid");
                String APPCHANNEL = appInfo.metaData.getString("TTCHANNEL");
                InitConfig config = new InitConfig(APP_ID, APPCHANNEL);
                config.setUriConfig(0);
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        Log.e("今日头条", msg);
                    }
                });
                config.setEnablePlay(true);
                config.setAutoStart(true);
                AppLog.init(context, config);
            }

            TurboAgent.onAppActive();
            baseInfo.MyxAppid = myxAppid;
            mContext = (Activity) context;
            baseInfo.packname = mContext.getPackageName();
            // versionCode from the installed package is kept in the static gameversion for other
            // SDK code to read.
            gameversion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0).versionCode;
            // MYXRes.conR must be set before the asset images are loaded below.
            MYXRes.conR = mContext;
            HashMap<String, Bitmap> bitmaps = uiUtils.loadAssetsImg(mContext);
            // A null map means the SDK images could not be loaded; init ends with -1 and ControlUI
            // is never started.
            if (bitmaps == null) {
                onResult(-1, "sdk图片资源初始化失败");
                return;
            } else {
                uiState.setResMap(bitmaps);
            }
            Log.e("inital", "inital");
            // Last step of startup; ControlUI.doLoadingInit is skipped when isInited is already
            // true, so a repeated startup does not reload.
            reInit(context, myxAppid, myxAppKey);
        } catch (Exception e) {
            e.printStackTrace();
            onResult(-1, "sdk初始化失败");
        }
    }

    /**
     * 是否登陆
     */

    public boolean isLogin() {
        Log.e("islogin", "islogin" + baseInfo.gSessionId);
        // A session id that is null or "" counts as logged out; logout sets it to null.
        if (TextUtils.isEmpty(baseInfo.gSessionId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断有没有登录信息
     */
    private boolean hasAccountInfo() {
        // baseInfo.login holds the saved credentials that autoLogin reads, so autoLogin needs it
        // to be non-null.
        return baseInfo.login != null;
    }

    public void reInit(Context context, String myxAppid, String myxAppKey) {
        if (!isInited()) {
            ControlUI.getInstance().doLoadingInit(baseInfo, context, myxAppid, myxAppKey);
        }
    }

    /***********************************************/

    /**************************************************登陆接口**********************************************************************/
    public void login() {
        // Code -2 tells the listener that login came before init finished.
        if (!isInited()) {
            onResult(-2, "sdk尚未初始化！");
            return;
        }
        // The flag is set before the update and notice check, so it records the login request even
        // when an update or notice keeps the login screen from opening here.
        hasDoLogin = true;
        if (!shouldUpdate && !hasNotice) {
            ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void autoLogin() {
        // Reads the stored user and password from baseInfo.login without a null check, so call it
        // only when hasAccountInfo would return true.
        ControlUI.getInstance().doLoadingLogin(baseInfo.login.getU(), baseInfo.login.getP());
    }

    public void logout() {
        // A logout without a session only reports -4; the account check stop and the login screen
        // below still run in both cases.
        if (!isLogin()) {
            onResult(-4, "尚未登陆");
        } else {
            // Clearing the session id makes isLogin return false, which also stops showMenu and
            // reCreatMenu from showing the float menu.
            baseInfo.gSessionId = null;
            baseInfo.loginResult.setIs_smrz(false);
            baseInfo.loginResult.setClickX(false);
            onLogout();
            hideMenu();
        }
        UserUtil.stopCheckAcc();
        // The login screen is opened through the main-thread handler, so logout may be called from
        // any thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.LOGIN);
            }
        });
    }

    /********************************************支付*******************************************************************************************/

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pay(String order, String productId, String ext, String desc, String price, String priceinfo, String orderCallBack, int type, String roleid, String rolename) {
        // Both failures use code -3; only the text tells them apart.
        if (!isInited()) {
            onResult(-3, "sdk未初始化");
            return;
        }
        if (!isLogin()) {
            onResult(-3, "账号未登录");
            return;
        }
        // The same arguments are kept on baseInfo as PayParam and sent to PayStateTask, so later
        // payment steps can read the order from baseInfo.
        baseInfo.payParam = new PayParam(baseInfo.gUid,
                baseInfo.loginResult.getUsername(),
                order,
                productId,
                ext,
                desc,
                price,
                priceinfo,
                orderCallBack,
                type,
                roleid,
                rolename);

        PayStateTask payStateTask = new PayStateTask();
        payStateTask.getPayState(baseInfo.gUid,
                baseInfo.loginResult.getUsername(),
                order,
                productId,
                ext,
                desc,
                price,
                priceinfo,
                orderCallBack,
                type,
                roleid,
                rolename);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void H5Pay(String myx_order, String gradeName, String userId, String rmb, String myxRate, int rmbRate, String extra, String currentUsername) {
        // Unlike pay, this runs with no init or login check and builds no PayParam.
        H5GetOrderTask task = new H5GetOrderTask();
        task.getOrderId(myx_order, gradeName, userId, rmb, myxRate, rmbRate, extra, currentUsername);
    }

    /**********EnterGame********************************/
    public void enterGame(String enterType, String areaId, String areaName, String gradeName, String leve, String towerId, String moneyNum) {
        if (!isInited()) {
            onResult(-5, "sdk未初始化");
            return;
        }
        if (!isLogin()) {
            onResult(-5, "账号未登录");
            return;
        }
        String username = baseInfo.loginResult.getUsername();
        String gUid = baseInfo.gUid;

        if (Constants.OPEN_ALI_GISM) {
            //阿里巴巴数据上报
            try {
                // Level "1" is reported as role creation; any other value is parsed as an upgrade
                // level. A null or non-numeric level throws NumberFormatException, which the catch
                // absorbs, and only this report is skipped.
                if (leve != null && leve.equals("1")) {
                    GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
                } else {
                    GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(Integer.valueOf(leve)).build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sent on every enterGame call whatever the level, before the user info is posted.
        TurboAgent.onGameCreateRole(gradeName);
        // The user id and name come from the current session, not from the arguments.
        EnterGameBean bean = new EnterGameBean(gUid, username, enterType, areaId, areaName, gradeName, leve, towerId, moneyNum);
        EnterGameTask enterGameTask = new EnterGameTask(mContext);
        enterGameTask.postUserInfo(bean);
    }

    public void IDVerification() {
        Log.e("wdIDVerification", "IDVerification");
        if (!isInited()) {
            // Failures are shown as toasts rather than sent through onResult as other entry points
            // do.
            Toast.makeText(mContext, "sdk未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isLogin()) {
            Toast.makeText(mContext, "账号未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        String true_name_switch = baseInfo.loginResult.getTrueNameSwitch();
        boolean isTrueName = baseInfo.loginResult.isTrueName();
        // Nothing opens when the server switch is "0", the account is already verified, or this
        // device has recorded a verification for the username in the "trueNameList" preferences.
        if (true_name_switch.equals("0")) {
            return;
        }
        if (isTrueName) {
            return;
        }
        String checkListStr = new SPUtil(mContext, "trueNameList").getString(baseInfo.login.getU(), "");
        if (!TextUtils.isEmpty(checkListStr)) {
            //本地已记录该账号的实名认证
            return;
        }
        Log.e("实名", "认证");
        ControlUI.getInstance().startUI(mContext, ControlUI.WEB_TYPE.ID_VERIFICATION);
    }
    /**
     **********************************************登陆返回回调函数********************************************
     */

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Copies sid, uid, nick_name and isBindMobile into the shared BaseInfo; isBinding is true for
     * any value but "0", so "1" gives true. A missing key makes get return null and toString
     * throw.
     */
    public BaseInfo getBaseInfo(JSONObject object) {
        baseInfo.gSessionId = object.get("sid").toString();
        baseInfo.gUid = object.get("uid").toString();
        baseInfo.nickName = object.get("nick_name").toString();
        baseInfo.isBinding = !TextUtils.equals(object.get("isBindMobile").toString(), "0");
        return baseInfo;
    }


    public void runOnMainThread(Runnable runable) {
        // The handler is always created in the constructor, so the Activity fallback only runs if
        // it is somehow null.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runable);
        } else if (mContext != null) {
            mContext.runOnUiThread(runable);
        }
    }

    public LoginService getmLoginService() {
        // Lazy creation only matters if the field was cleared, since the constructor already sets
        // it.
        if (mLoginService == null) {
            mLoginService = new LoginService();
        }
        return mLoginService;
    }

    public Context getmContext() {
        return mContext;
    }

    private ControlCenter() {
        // Runs once per process because instance is only created once; baseInfo, the handler and
        // the services live as long as the singleton.
        baseInfo = new BaseInfo();
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<>(1);
        mLoginService = new LoginService();
        mUpdateService = new UpdateService();
        mGGService = new GGService();
    }

    public void setListener(IListener listener) {
        // Only the first non-null listener is kept; later calls are ignored until resetData
        // empties the list.
        if (listeners != null && listeners.size() == 0 && listener != null) {
            listeners.add(listener);
        }
    }

    public void onResult(int resultCode, String desc) {
        // Every on* method loops over the list, so with no listener set the results are silently
        // dropped.
        for (IListener listener : listeners) {
            listener.onResult(resultCode, desc);
        }
    }

    public void onInit() {
        for (IListener listener : listeners) {
            listener.onInit();
        }
        // The update check runs on a new thread after the listeners have been told init finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUpdateService.notifyUpdateSDK();
            }
        }).start();
    }

    public void onLoginResult(LoginResult loginResult) {
        for (IListener listener : listeners) {
            listener.onLoginResult(loginResult);
        }
    }

    public void onLogout() {
        for (IListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onPayResult(String payResult) {
        for (IListener listener : listeners) {
            listener.onPayResult(payResult);
        }
    }

    public void onEnterGameResult() {
        for (IListener listener : listeners) {
            listener.onEnterGameResult();
        }
    }

    public void onIDVerification() {
        for (IListener listener : listeners) {
            listener.onIDVerification();
        }
    }

    @SuppressLint("NewApi")
    private void hideBothNavigationBarAndStatusBar() {
        final View decorView = mContext.getWindow().getDecorView();
        // The flags hide the navigation bar and the status bar only on API 16 and above; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void showMenu() {
        // With real-name checks on (is_open_smrz "1"), an unverified user sees the menu only after
        // pressing the close button, for example is_smrz false and clickX true shows it. A
        // verified user, or any user when the switch is off or empty, sees it whenever logged in
        // with the buoy state "open".
        if (isLogin() && baseInfo.buoyState.equals("open")) {
            if (!TextUtils.isEmpty(baseInfo.is_open_smrz) && baseInfo.is_open_smrz.equals("1")) {
                if (!baseInfo.loginResult.isIs_smrz()) {
                    if (baseInfo.loginResult.isClickX()) {
                        FloatMenuManager.getInstance().showFloatingView();
                    }
                } else {
                    FloatMenuManager.getInstance().showFloatingView();
                }
            } else {
                FloatMenuManager.getInstance().showFloatingView();
            }
        }
    }

    public void reCreatMenu() {
        // startFloatView needs an Activity, so nothing happens before inital or doinital has set
        // mContext.
        if (isLogin() && mContext != null && baseInfo.buoyState.equals("open")) {
            FloatMenuManager.getInstance().startFloatView(mContext);
        }
    }

    public void hideMenu() {
        FloatMenuManager.getInstance().hideFloatingView();
    }

    public void normalizeMenu() {
        FloatMenuManager.getInstance().normalizeFloatingView();
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
        // The float menu is hidden on both pause and stop and only brought back in
        // onActivityResume.
        hideMenu();
    }

    public void onActivityResume(Activity activity) {
        // The menu stays hidden while ControlUI shows a dialog, so the two never overlap.
        if (!ControlUI.getInstance().isShowingDialog()) {
            showMenu();
        }
        Log.e("onActivityResume2", "onActivityResume");
        AppLog.onResume(activity);
        if (Constants.OPEN_GDT_ACTION) {
            // The start event and TurboAgent page resume are sent only when the phone-state
            // permission is already granted.
            if (DeviceUtil.getInstance().selfPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    Log.e(TAG, "onActivityResume: 广点通启动上报");
                    GDTAction.logAction("START_APP");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TurboAgent.onPageResume(activity);
            }
        }
    }

    public void onActivityPause(Activity activity) {
        hideMenu();
        AppLog.onPause(activity);
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityDestroy() {
        Log.e("AAA", "onActivityDestroy");
        // GismSDK.onExitApp is called here and also before System.exit in goSetting.
        GismSDK.onExitApp();
        FloatMenuManager.getInstance().destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The update service sees every result first; the switch then handles only the return from
        // the settings screen.
        mUpdateService.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INIT_IMEI_CODE:
                // On return from settings the permission is checked again: when granted, the
                // counter resets and the id lookup restarts; when still missing, the dialog opens
                // again with the same code, so the user stays in this loop until granting or
                // exiting.
                if (DeviceUtil.getInstance().selfPermissionGranted(mContext, Manifest.permission.READ_PHONE_STATE)) {
                    //有权限
                    initReadIMEICount = 0;
                    getMDIdsAndInit(mContext, appid, appkey);
                } else {
                    goSetting("权限申请", "没有会影响到游戏运行，请在设置权限中给予设备信息状态权限", INIT_IMEI_CODE);
                }
                break;

        }
    }

    public void onActivityNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mUpdateService.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INIT_PER_REQUEST_CODE:
                // An empty result array, which a cancelled request can give, is ignored and no
                // dialog is shown.
                if (grantResults.length > 0) {
                    for (int re : grantResults) {
                        if (re != PackageManager.PERMISSION_GRANTED) {
                            initReadIMEICount++;
                        }
                    }
                    // The current grant state, not only the result array, decides whether init
                    // goes on.
                    if (DeviceUtil.getInstance().selfPermissionGranted(mContext, Manifest.permission.READ_PHONE_STATE)) {
                        //有权限
                        getMDIdsAndInit(mContext, appid, appkey);
                    } else {
                        // The dialog opens only when at least one permission was reported denied
                        // in this result.
                        if (initReadIMEICount > 0) {
                            goSetting("权限申请", "该权限会影响到游戏运行，请在设置权限中给予设备信息状态权限", INIT_IMEI_CODE);
                        }
                    }
                }
                break;
        }
    }

    public void goSetting(String title, String message, final int requestCode) {
        if (builder != null) {
            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so the user must choose between the settings screen and leaving the
            // game.
            builder.setCancelable(false);
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page; the request code brings the return to
                    // onActivityResult, where INIT_IMEI_CODE rechecks the permission.
                    Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    try {
                        mContext.startActivityForResult(intent, requestCode);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GismSDK.onExitApp();
                    // The process ends right after the exit report, with no listener callback.
                    System.exit(0);
                }
            });
            builder.show();
        }
    }


}
