// Stand-in for com.youyi.yyhttplibrary (YY HTTP SDK): keeps the app context, version and device id it is given
// (written for this project from its call sites).
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();
    private Context mContext;
    private String mVersion;
    private String mImei;

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String version, String imei) {
        mContext = context.getApplicationContext();
        mVersion = version;
        mImei = imei;
    }
}
