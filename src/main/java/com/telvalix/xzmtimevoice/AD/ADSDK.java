/*
 * Holds app-wide server and build settings, plus an ad entry point that shows nothing: showAD
 * reports the ad as finished at once, so callers that wait for an ad carry straight on.
 */
package com.telvalix.xzmtimevoice.AD;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvalix.xzmtimevoice.BuildConfig;

/**
 * 广告与服务器配置。广告网络在这里不可用：showAD 不展示广告，直接告诉调用者广告已结束。
 * HOST 由系统属性 xzm.host 设置（例如指向本机的共享服务器），默认是原服务器地址。
 */
public class ADSDK {
    /**
     * The property is read once when the class loads; HOST is public and can be reassigned
     * afterwards.
     */
    public static String HOST = System.getProperty("xzm.host", "https://files.example");
    public static final String appFlag = "xzmtimevoice";
    public static final String nowCheckVersion = BuildConfig.VERSION_NAME;
    //是否使用广点通广告；没有广告网络时为 false
    public static boolean mIsGDT = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
    }

    /**
     * Calls result(true) synchronously on the caller's thread; with a null listener the call does
     * nothing.
     */
    public void showAD(Context context, boolean isSplash, OnADFinishListener listener) {
        if (listener != null) {
            listener.result(true);
        }
    }

    /**
     * False when the service is missing or there is no active network.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface OnADFinishListener {
        void result(boolean flag);
    }
}
