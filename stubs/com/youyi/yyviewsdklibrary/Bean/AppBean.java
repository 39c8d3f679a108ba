// Stand-in for com.youyi.yyviewsdklibrary (YY view SDK): an installed app as YYSDK.choseAPP reports it (written for this project from its call sites).
package com.youyi.yyviewsdklibrary.Bean;

import android.graphics.drawable.Drawable;

public class AppBean {
    private final String appName;
    private final String packageName;
    private final Drawable appIcon;

    public AppBean(String appName, String packageName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}
