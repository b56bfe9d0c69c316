package com.elteza.sdk.inner.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.elteza.sdk.inner.base.InitInfo;
import com.elteza.sdk.inner.base.LoginInfo;
import com.elteza.sdk.inner.platform.ControlCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CommonFunctionUtils {

    /** The channel named by a META-INF/(prefix)(channel) entry of the apk, or ""; kept in InitInfo. */
    public static String getLogicChannel(Context context, String prefix) {
        String channel = "";
        String start = "META-INF/" + prefix;
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    channel = name.substring(start.length());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InitInfo.getInstance().setLogicChannel(channel);
        return channel;
    }

    /** A random id made once per install and kept. */
    public static String creatUUIDNew(Context context) {
        SPUtil sp = new SPUtil(context, "common");
        String uuid = sp.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.putString("uuid", uuid);
        }
        return uuid;
    }

    /** The saved accounts, the newest login last; empty when none. */
    public static ArrayList<LoginInfo> getLoginListFromSharePreferences(Context context) {
        String json = new SPUtil(context, "login").getString("loginList", "");
        ArrayList<LoginInfo> list = new ArrayList<>();
        if (!json.isEmpty()) {
            list.addAll(JSON.parseArray(json, LoginInfo.class));
        }
        return list;
    }

    public static void setLoginListToSharePreferences(Context context, ArrayList<LoginInfo> list) {
        new SPUtil(context, "login").putString("loginList", JSON.toJSONString(list));
    }

    /** The request sign: MD5 of service, appid, the data text and the app key. */
    public static String getSignString(String service, String appid, String appkey, Object data) {
        return MD5.getMD5String(service + appid + data + appkey);
    }

    /** The sign of a web page's post: MD5 of the page, username, sid and the app key. */
    public static String getSignFloat(String type, String username, String sid) {
        return MD5.getMD5String(type + username + sid + ControlCenter.appkey);
    }

    public static void install(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
