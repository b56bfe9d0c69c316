/*
 * Central switchboard for the SDK's screens, built around a lazily created singleton that keeps
 * one primary dialog in the static mDialog. The dialog-based startUI overloads, doLoadingLogin,
 * doLoadingReg and doLoadingVip first run clearUI, which dismisses the old dialog and shows the
 * floating menu again. showDialog then hides the menu and shows the new dialog. The real-name and
 * payment dialogs live in their own fields, outside that slot. Initialisation goes through
 * startInitThread, which checks its arguments, fills the shared BaseInfo on a worker thread,
 * reports success through exitInit after a minimum loading time, and only then posts device and
 * channel data to the server.
 */
package com.elteza.sdk.inner.platform;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.InitInfo;
import com.elteza.sdk.inner.base.LoginInfo;
import com.elteza.sdk.inner.log.LogUtil;
import com.elteza.sdk.inner.net.HttpResultData;
import com.elteza.sdk.inner.ui.activity.Pay_Dialog;
import com.elteza.sdk.inner.ui.dialog.NoticeDialog;
import com.elteza.sdk.inner.ui.loading.LoadingLoginDialog;
import com.elteza.sdk.inner.ui.loading.LoadingRegDialog;
import com.elteza.sdk.inner.ui.login.BindingDialog;
import com.elteza.sdk.inner.ui.login.NewBindMobileDialog;
import com.elteza.sdk.inner.ui.login.NewBindingTipDialog;
import com.elteza.sdk.inner.ui.login.NewForgetDialog;
import com.elteza.sdk.inner.ui.login.NewGGDialog;
import com.elteza.sdk.inner.ui.login.NewLoginDialog;
import com.elteza.sdk.inner.ui.login.NewRegDialog;
import com.elteza.sdk.inner.ui.login.NewRegPhoneDialog;
import com.elteza.sdk.inner.ui.login.NewVipDialog;
import com.elteza.sdk.inner.ui.login.OtherDialog;
import com.elteza.sdk.inner.ui.login.RealNameDialog;
import com.elteza.sdk.inner.ui.login.ResetPassDialog;
import com.elteza.sdk.inner.ui.login.VerificationDialog;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.ui.web.PayDialog;
import com.elteza.sdk.inner.ui.web.UserAgreementDialog;
import com.elteza.sdk.inner.ui.web.WebDialog;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;
import com.elteza.sdk.inner.utils.Constants;
import com.elteza.sdk.inner.utils.MD5;
import com.elteza.sdk.inner.utils.NavigationBarUtil;
import com.elteza.sdk.inner.utils.SPUtil;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlUI {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ControlUI mControlUI;
    /**
     * The single primary dialog owned by this class, shared by all callers because it is static;
     * null means none is held.
     */
    private static Dialog mDialog;
    private static Handler mHandler;
    public static boolean ShowVipDialog = false;
    public NewVipDialog VipDialog;
    private RealNameDialog realNameDialog = null;
    private Pay_Dialog pay_Dialog = null;
    /**
     * Captured from ControlCenter when the singleton is built, and startInitThread writes channel,
     * keys, UUID and login data into this same object. If ControlCenter's BaseInfo is replaced
     * later, this reference still points to the old one.
     */
    BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
    /**
     * Set at the start of startInitThread and read by showFixTime to measure how long loading has
     * taken.
     */
    protected static long startTime;


    /**
     * Selects which account dialog the first startUI builds; each of the eleven constants maps to
     * exactly one dialog class in its switch.
     */
    public enum LOGIN_TYPE {
        LOGIN,        //登录界面
        REG,        //注册界面
        REG_PHONE,    //注册手机界面
        OTHER,        //其他登录界面
        FORGET,        //找回密码界面
        BINDING,      //绑定界面
        TIP,  //绑定提示
        RESET, //重设密码
        ID_VERIFICATION,//身份验证
        Notice,
        BINDMOBILE//绑定手机
    }

    public enum ACTIVITY_TYPE {
        PAY,
    }

    /**
     * PAY, NEWS and USER_AGREEMENT get dedicated dialogs, and every other constant falls through
     * to the generic WebDialog, which is passed the type.
     */
    public enum WEB_TYPE {
        PAY,       //余额界面
        USER,        //个人信息界面
        SERVICE,    //客服界面
        GAME,        //游戏中心界面
        GIFT,        //礼包界面
        STRATEGY,    //攻略界面
        NEWS,//最新资讯
        USER_AGREEMENT,  //用户协议界面
        ID_VERIFICATION,//实名认证界面
    }

    private ControlUI() {
    }

    public static ControlUI getInstance() {
        if (mControlUI == null) {
            mControlUI = new ControlUI();
        }
        return mControlUI;
    }

    public static void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public static Handler getmHandler() {
        return mHandler;
    }

    /**
     * Hides the floating menu before showing, and clearUI reverses this. mDialog must be assigned
     * first because it is dereferenced directly.
     */
    private void showDialog() {
        ControlCenter.getInstance().hideMenu();
        mDialog.show();
    }

    /**
     * mDialog is cleared only by clearUI, so this tests whether a dialog object is held, not
     * whether Dialog.isShowing is true.
     */
    public boolean isShowingDialog() {
        return (mDialog != null);
    }

    /**
     * Swaps the primary dialog in three steps: clearUI drops the old one, the switch builds the
     * dialog for type, and showDialog displays it. For example, REG while the login dialog is open
     * dismisses NewLoginDialog and shows NewRegDialog.
     */
    public void startUI(Context context, LOGIN_TYPE type) {
        clearUI();
        switch (type) {
            case LOGIN:
                mDialog = new NewLoginDialog(context);
                break;
            case REG:
                mDialog = new NewRegDialog(context);
                break;
            case REG_PHONE:
                mDialog = new NewRegPhoneDialog(context);
                break;
            case OTHER:
                mDialog = new OtherDialog(context);
                break;
            case FORGET:
                mDialog = new NewForgetDialog(context);
                break;
            case BINDING:
                mDialog = new BindingDialog(context);
                break;
            case TIP:
                mDialog = new NewBindingTipDialog(context);
                break;
            case RESET:
                mDialog = new ResetPassDialog(context);
                break;
            case ID_VERIFICATION:
                mDialog = new VerificationDialog(context);
                break;
            case Notice:
                mDialog = new NoticeDialog(context);
                break;
            case BINDMOBILE:
                mDialog = new NewBindMobileDialog(context);
                break;
        }
        showDialog();
    }

    public void startUI(Context context, WEB_TYPE type) {
        clearUI();

        switch (type) {
            case PAY:
                mDialog = new PayDialog(context);
                break;
            case NEWS:
                mDialog = new NewGGDialog(context);
                break;
            case USER_AGREEMENT:
                // Unlike the other dedicated dialogs, this one also receives the type.
                mDialog = new UserAgreementDialog(context, type);
                break;
            default:
                mDialog = new WebDialog(context, type);
        }
        showDialog();
    }

    /**
     * Starts an activity instead of a dialog and leaves mDialog alone. The implicit action is the
     * host package name plus ".MYX", so the app must declare an activity for that action or
     * startActivity throws ActivityNotFoundException. The channel list travels inside a nested
     * Bundle under the key "Bundle", so the receiver must read it from there.
     */
    public void startUI(Context context, ACTIVITY_TYPE type, String userName, String cpOrder, String price, ArrayList<String> payChannels) {
        String packageName = context.getPackageName();
        Intent i = new Intent();
        i.setAction(packageName + ".MYX");
        i.putExtra("UserName", userName);
        i.putExtra("Price", price);
        i.putExtra("CpOrder", cpOrder);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("payChannel", payChannels);
        i.putExtra("Bundle", bundle);
        context.startActivity(i);


    }

    /**
     * Convenience overload that uses the context held by ControlCenter.
     */
    public void startUI(WEB_TYPE type) {
        startUI(ControlCenter.getInstance().getmContext(), type);
    }

    /**
     * Acts only when a dialog is held, so a second call in a row does nothing and the menu is not
     * shown again when nothing was open.
     */
    private void clearUI() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            ControlCenter.getInstance().showMenu();
        }
    }

    /**
     * Replaces the primary dialog with a loading dialog and hands it the credentials.
     */
    public void doLoadingLogin(String name, String password) {
        clearUI();
        mDialog = new LoadingLoginDialog(ControlCenter.getInstance().getmContext(), name, password);
        showDialog();
    }

    /**
     * Clears the primary dialog, but the VIP dialog is kept in its own field, so later clearUI
     * calls do not dismiss it. The NavigationBarUtil calls bracket show() on the window of
     * baseInfo.ac in this order: focusNotAle, show, hideNavigationBar, clearFocusNotAle.
     */
    public void doLoadingVip() {
        clearUI();
        VipDialog = new NewVipDialog(ControlCenter.getInstance().getmContext());
        NavigationBarUtil.focusNotAle(baseInfo.ac.getWindow());
        VipDialog.show();
        NavigationBarUtil.hideNavigationBar(baseInfo.ac.getWindow());
        NavigationBarUtil.clearFocusNotAle(baseInfo.ac.getWindow());
        VipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    /**
     * Keeps one RealNameDialog at a time by dismissing the previous one before building the next,
     * while the primary dialog in mDialog is left as it is.
     */
    public void doLoadingRealNameDialog() {
        if (realNameDialog != null) {
            realNameDialog.dismiss();
            realNameDialog = null;
        }
        realNameDialog = new RealNameDialog(ControlCenter.getInstance().getmContext());
        realNameDialog.show();

    }

    /**
     * Same one-instance pattern as the real-name dialog, kept apart from mDialog.
     */
    public void doPay_Dialog(String userName, String cpOrder, String price, ArrayList payChannels) {
        if (pay_Dialog != null) {
            pay_Dialog.dismiss();
            pay_Dialog = null;
        }
        pay_Dialog = new Pay_Dialog(userName, cpOrder, price, payChannels, ControlCenter.getInstance().getmContext());
        pay_Dialog.show();
    }

    public void doLoadingReg(String name, String password) {
        clearUI();
        mDialog = new LoadingRegDialog(ControlCenter.getInstance().getmContext(), name, password);
        showDialog();
    }

    /**
     * Dismisses any primary dialog before initialisation; checks and the worker thread are in
     * startInitThread.
     */
    public void doLoadingInit(BaseInfo baseInfo, Context context, String appid, String appkey) {
        Log.e("doLoadingInit", "doLoadingInit");
        clearUI();
        startInitThread(context, appid, appkey);
    }

    public void closeSDKUI() {
        clearUI();
    }

    /**
     * Maps a payment status to a callback. 0 reports success with the order id from
     * BaseInfo.payParam. -152 and any other non-zero value both report code -3, with a cancel or
     * failure message. gIsPay is cleared first, and the primary dialog is closed after every
     * branch.
     */
    public void exitPay(int i) {
        uiState.gIsPay = false;
        if (i == -152) {
            ControlCenter.getInstance().onResult(-3, "支付取消");
        } else if (i != 0) {
            ControlCenter.getInstance().onResult(-3, "支付失败");
        } else {
            ControlCenter.getInstance().onPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId());
        }
        closeSDKUI();

    }

    /**
     * Fallback channel lookup used when HumeSDK returns an empty channel.
     */
    private String getChannel(Context context) {
        return CommonFunctionUtils.getLogicChannel(context, "u8channel_");
    }

    /**
     * Closes the primary dialog first. On INIT_SUCCESS it swaps in the given BaseInfo only if
     * non-null, marks init done and calls onInit. Any other status reports -1 with errorMsg, so
     * errorMsg must be set before a failing call. startInitThread always passes null, so
     * ControlCenter.baseInfo is left unchanged from there.
     */
    private void exitInit(int statu, BaseInfo baseInfo) {
        closeSDKUI();
        if (statu == INIT_SUCCESS) {
            if (baseInfo != null) {
                ControlCenter.baseInfo = baseInfo;
            }
            ControlCenter.getInstance().setInitOK();
            ControlCenter.getInstance().onInit();
        } else {
            ControlCenter.getInstance().onResult(-1, errorMsg);
        }
    }

    /**
     * 用于保证Loading流程至少经过800毫秒后执行下一步
     */
    protected static void showFixTime() {

        // Example: if 300 ms have passed since startTime, temp is 500 and the thread sleeps 500
        // ms; after 900 ms temp is -100 and there is no wait. The sleep blocks the calling thread,
        // which is why startInitThread calls this from its worker.
        long nowTime = System.currentTimeMillis() - startTime;
        long temp = 800 - nowTime;
        if (temp > 0) {
            SystemClock.sleep(temp);
        }
    }

    /**
     * Status codes for exitInit; only INIT_SUCCESS is compared there, so any other value counts as
     * failure.
     */
    private final int INIT_SUCCESS = 1;
    private final int INIT_FAIL = 2;
    private final int PER_CAMERA = 3;
    /**
     * Failure text read by exitInit, assigned just before each failing call.
     */
    private String errorMsg;

    /**
     * The checks run on the caller's thread and everything else on a new thread. The worker fills
     * BaseInfo and reports success before contacting the server. As a result, a server or network
     * error never becomes an init failure; it is only recorded in ControlCenter.activeLv.
     */
    public void startInitThread(Context context, String appid, String appkey) {
        // Taken first so the minimum loading time in showFixTime counts from the start of
        // initialisation.
        startTime = System.currentTimeMillis();
        baseInfo.gChannel = HumeSDK.getChannel(context);
        Log.e("12312312context", baseInfo.gChannel);
        if (TextUtils.isEmpty(baseInfo.gChannel)) {
            baseInfo.gChannel = getChannel(context);

        } else {
            Log.e("ttfenbaoChannel:", "" + HumeSDK.getChannel(context));
        }
        Log.e("123ttfenbaoChannel:", HumeSDK.getChannel(context) + "123123");
        Log.e("123ttfenbaoSDKversion:", HumeSDK.getVersion() + "123123");
        // A channel of "-10000" aborts init with a channel error, before the argument check below.
        if (baseInfo.gChannel.equalsIgnoreCase("-10000")) {
            errorMsg = "获取渠道channel失败";
            exitInit(INIT_FAIL, null);
            return;
        }
        if (context == null || TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            errorMsg = "参数不能为空";
            exitInit(INIT_FAIL, null);
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                baseInfo.gAppId = appid;
                baseInfo.gAppKey = appkey;
                //获取uuid
                String creatUUIDNew = CommonFunctionUtils.creatUUIDNew(context);
                // From Android 10 (API 29) onward, the generated id is replaced by the literal
                // "android10", so only the OAID or ANDROID_ID part varies between devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    creatUUIDNew = "android10";
                }
                // The prefix is the OAID when it is non-empty, otherwise ANDROID_ID. For example,
                // OAID "abc" on API 29 gives "abc-android10".
                if (baseInfo.OAID != null && !baseInfo.OAID.equals("")) {
                    baseInfo.UUID = baseInfo.OAID + "-" + creatUUIDNew;
                } else {
                    baseInfo.UUID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + creatUUIDNew;
                }
                System.out.println("UUID = " + baseInfo.UUID);

                uiState.adapterScreen(context);
                baseInfo.loginList = CommonFunctionUtils.getLoginListFromSharePreferences(context);
                // The last saved entry becomes the current login; a null or empty list leaves
                // baseInfo.login as it was.
                if (baseInfo.loginList != null && baseInfo.loginList.size() > 0) {
                    baseInfo.login = baseInfo.loginList.get(baseInfo.loginList.size() - 1);
                }
                // Cleared so that no session from an earlier init carries over.
                baseInfo.gSessionId = null;
                // 获取安卓版本号
                String androidVersion = Build.VERSION.RELEASE;
                String manufacturer = Build.MANUFACTURER;
                String phoneModel = Build.MODEL;
                InitInfo instance = InitInfo.getInstance();
                instance.setAndroidVersion(androidVersion);
                instance.setManufacturer(manufacturer);
                instance.setModel(phoneModel);
                // Success is reported here, after the minimum wait and before the network request
                // below.
                showFixTime();
                exitInit(INIT_SUCCESS, null);

                final String APPKEY = baseInfo.gAppKey;
                final String APPID = baseInfo.gAppId;
                String channel = baseInfo.gChannel;
                String deviceId = baseInfo.UUID;
                Log.e("uuid1", baseInfo.UUID);
                // When deviceId is empty, a value stored under "imeiCode" in the "common"
                // preferences is reused. Otherwise a new one is made and saved so later inits
                // reuse it.
                if (TextUtils.isEmpty(deviceId)) {
                    Log.e("tag", "UUID null");
                    //本地生成deviceId
                    SPUtil spUtil = new SPUtil(ControlCenter.getInstance().mContext, "common");
                    deviceId = spUtil.getString("imeiCode", "");
                    if (TextUtils.isEmpty(deviceId)) {
                        Log.e("tag", " imeiCode null");
                        Random random = new Random(100);
                        long nowTime = System.currentTimeMillis();
                        // The long and the int are added before string conversion, so for example
                        // 1000 and 5 give "1005", which is then hashed with MD5.
                        deviceId = nowTime + random.nextInt() + "";
                        deviceId = MD5.getMD5String(deviceId);
                        spUtil.putString("imeiCode", deviceId);
                        Log.e("imeiCode1", deviceId);
                    } else {
                        Log.e("tag", " imeiCode not null");
                        Log.e("imeiCode2", deviceId);
                    }
                } else {
                    Log.e("tag", "UUID not null");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // An empty string is written instead of null because org.json's put with a
                    // null value removes the key, and the key must stay in the payload.
                    if (instance.getChannel_ID() == null) {
                        jsonObject.put("decryptChannel", "");
                    } else {


                        jsonObject.put("decryptChannel", instance.getChannel_ID());
                    }
                    jsonObject.put("unDecryptChannel", instance.getLogicChannel());
                    jsonObject.put("androidVersion", instance.getAndroidVersion());
                    jsonObject.put("manufacturer", instance.getManufacturer());
                    jsonObject.put("phoneModel", instance.getModel());
                    jsonObject.put("oldChannel", instance.getU8OldChannel());

                    jsonObject.put("channel", channel);
                    jsonObject.put("udid", deviceId);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                //生成签名串
                String sign = CommonFunctionUtils.getSignString("sdk.game.initsdk", APPID, APPKEY, jsonObject);
                LogUtil.e("SIGN", "getResult: " + sign + " data:" + jsonObject);
                HttpResultData rs = new HttpResultData();
                try {
                    OkHttpClient client = new OkHttpClient();
                    RequestBody formBody = new FormBody.Builder().add("service", "sdk.game.initsdk").add("appid", APPID).add("data", jsonObject.toString()).add("sign", sign).build();
                    Request request = new Request.Builder().url(Constants.getServerUrl()).post(formBody).build();
                    // A blocking call, which is acceptable here only because it runs on the worker
                    // thread.
                    Response response = client.newCall(request).execute();
                    com.alibaba.fastjson.JSONObject resjson = com.alibaba.fastjson.JSONObject.parseObject(response.body().string());
                    rs.state = resjson.getJSONObject("state");
                    rs.data = resjson.getJSONObject("data");
                    Log.e("notifyInitSDK", "notifyInitSDK: " + resjson.toString());
                    // Read before the state code is checked, so a response without a data object
                    // throws here and ends in the catch, which records "#3".
                    baseInfo.xieyistate = rs.data.getString("xieyistate");
                    JSONObject activeInfo = null;
                    int code = rs.state.getInteger("code");
                    String responseText = resjson.toString();
                    // activeLv records the outcome: "#1" for empty response text, "#2" for code 1,
                    // and "#4" followed by the whole response for any other code.
                    if (TextUtils.isEmpty(responseText)) {
                        activeInfo = new JSONObject();
                        activeInfo.put("#1", "response is null");
                        ControlCenter.activeLv = "#1";
                    } else if (code == 1) {
                        activeInfo = new JSONObject();
                        activeInfo.put("#2", "response is ok");
                        ControlCenter.activeLv = "#2";
                    } else {
                        activeInfo = new JSONObject();
                        activeInfo.put("#4", "response has problem:" + resjson.toString());
                        ControlCenter.activeLv = "#4" + resjson.toString();
                    }
                    ArrayList<LoginInfo> loginList = CommonFunctionUtils.getLoginListFromSharePreferences(ControlCenter.getInstance()
                            .getmContext());
                    // Only when nothing is saved locally and the server returned code 1 with a
                    // username is that name stored as the single saved login, with an empty
                    // password, and made baseInfo.login.
                    if (loginList.size() != 0) {
                        Log.i("loginlist.size()", "loginlist.size(): " + loginList.size());
                    } else {
                        if (code == 1) {
                            String name = rs.data.getString("username");
                            if (!TextUtils.isEmpty(name)) {
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setU(name);
                                loginInfo.setP("");
                                ArrayList<LoginInfo> loginInfos = new ArrayList<>();
                                loginInfos.add(loginInfo);
                                CommonFunctionUtils.setLoginListToSharePreferences(ControlCenter.getInstance().getmContext(), loginInfos);
                                baseInfo.login = loginInfo;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any network, parse or missing-field error lands here and is recorded as "#3"
                    // plus the exception text; init has already been reported as successful by
                    // this point.
                    e.printStackTrace();
                    Log.e("e: ", e.toString());
                    JSONObject activeInfo = new JSONObject();
                    try {
                        activeInfo.put("#3", "request error:" + e.toString());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    ControlCenter.activeLv = "#3" + e.toString();
                }
            }
        }).start();


    }


}
