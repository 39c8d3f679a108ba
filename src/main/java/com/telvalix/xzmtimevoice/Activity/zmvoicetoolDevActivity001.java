/*
 * Builds a debug info page entirely in code. A DebugBean is filled from PhoneUtil and YYPerUtils,
 * then its fields are printed one label per line into a padded TextView inside a ScrollView.
 */
package com.telvalix.xzmtimevoice.Activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Domain.DebugBean;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;

/**
 * 开发者信息界面（仅调试版本从首页侧边栏长按进入）
 */
public class zmvoicetoolDevActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugBean debugBean = new DebugBean();
        // The user ID shown is whatever getIMEI returns for the application context.
        debugBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        debugBean.setPhoneBrand(PhoneUtil.getBrand());
        debugBean.setPhoneModel(PhoneUtil.getModel());
        debugBean.setAndroidVersion(PhoneUtil.getSystemVersion());
        debugBean.setAppVersion(PhoneUtil.getAPPVersion());
        // The result of hasOp is shown as on or off for the floating-window permission.
        debugBean.setPermissionFloat(YYPerUtils.hasOp());

        // No layout resource is used; the ScrollView lets the text scroll when it is taller than
        // the screen.
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setPadding(40, 40, 40, 40);
        textView.setText("【用户ID】: " + debugBean.getUserID() + "\n"
                + "【手机品牌】: " + debugBean.getPhoneBrand() + "\n"
                + "【手机型号】: " + debugBean.getPhoneModel() + "\n"
                + "【手机版本】: Android" + debugBean.getAndroidVersion() + "\n"
                + "【APP版本】: " + debugBean.getAppVersion() + "\n"
                + "【悬浮权限】: " + (debugBean.isPermissionFloat() ? "已开启" : "未开启"));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
