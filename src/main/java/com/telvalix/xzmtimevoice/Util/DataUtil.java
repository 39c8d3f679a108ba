/*
 * Reads and writes app settings in one private SharedPreferences file, always opened through the
 * application context so that any context works. Booleans and ints map to fixed keys with
 * defaults, and the per-action tip flags use one key per action type. The two text-trigger tables
 * are stored as JSON strings and decoded with Gson. Writes use apply, so they are queued and
 * return before reaching disk.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;

import java.util.Map;

/**
 * 保存在 SharedPreferences 里的开关和数值
 */
public class DataUtil {
    private static final String SP_NAME = "DataUtil";

    /** 正在修改的已分享指令；为 null 表示新上传 */
    public static FileBean scriptBean;

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 是否还要显示首次启动的协议提示，默认 true */
    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean("fisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("fisrtTip", value).apply();
    }

    /** 是否为首次进入主界面（需要复制 raw 文件），默认 true */
    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("fisrtData", value).apply();
    }

    /** 添加子动作后是否自动回到编辑框，默认 true */
    public static boolean getAutoBackEdit(Context context) {
        return sp(context).getBoolean("autoBackEdit", true);
    }

    public static void setAutoBackEdit(Context context, boolean value) {
        sp(context).edit().putBoolean("autoBackEdit", value).apply();
    }

    /** 新动作默认的延时（秒），默认 1 */
    public static int getNormalDelayTime(Context context) {
        return sp(context).getInt("normalDelayTime", 1);
    }

    /** 某个动作的使用提示是否已经显示过（并选择不再提示），默认 false */
    public static boolean getHasShowActionTip(Context context, String actionType) {
        // The key is the prefix plus the action type; for example, type "wifi" gives
        // "actionTip_wifi".
        return sp(context).getBoolean("actionTip_" + actionType, false);
    }

    public static void setHasShowActionTip(Context context, String actionType, boolean value) {
        sp(context).edit().putBoolean("actionTip_" + actionType, value).apply();
    }

    /** 通知文字触发的指令表（文字 -> 指令ID），未保存过时为 null */
    public static Map<String, String> getNoticTextAutoList() {
        return getMap("noticTextAutoList");
    }

    /** 屏幕文字触发的指令表（文字 -> 指令ID），未保存过时为 null */
    public static Map<String, String> getScreenTextAutoList() {
        return getMap("screenTextAutoList");
    }

    private static Map<String, String> getMap(String key) {
        // Takes the application context from MyApp instead of a parameter, so MyApp must already
        // be initialised.
        String json = sp(MyApp.getContext()).getString(key, null);
        if (json == null) {
            return null;
        }
        // An anonymous TypeToken subclass keeps the generic Map<String, String> type for Gson. A
        // stored JSON null literal also yields null.
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
