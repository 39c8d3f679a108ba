/*
 * Supplies identity strings for the device and the app: a random per-install ID kept in private
 * SharedPreferences, the build's brand, model and Android release, and the app's version name.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telvalix.xzmtimevoice.AD.MyApp;

import java.util.UUID;

public class PhoneUtil {
    private static final String SP_NAME = "PhoneUtil";
    private static final String KEY_ID = "deviceID";

    /**
     * 本次安装的唯一ID：第一次调用时随机生成并存入 SharedPreferences，之后一直相同；
     * 也是分享服务器看到的用户ID
     */
    public static synchronized String getIMEI(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, "");
        // An empty stored value means no ID exists yet; synchronized keeps two threads from each
        // generating and saving a different ID.
        if (id.isEmpty()) {
            // A random UUID with its dashes removed: 36 characters become 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit() writes synchronously, so the ID is on disk before it is returned.
            sp.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 本APP的 versionName；查不到时为空字符串 */
    public static String getAPPVersion() {
        Context context = MyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
