/*
 * Lets an Activity draw behind a transparent status bar, and pushes a view down by the status
 * bar's height so its content stays visible.
 */
package com.telvalix.xzmtimevoice.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {
    /** 沉浸式状态栏：内容画到透明的状态栏下面 */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system-bar background drawing enabled;
        // otherwise the transparent colour set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs onto the existing flags so other UI flags survive. LAYOUT_FULLSCREEN lays content
        // under the status bar, and LAYOUT_STABLE keeps the insets fixed.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** 让 view 的上边距等于状态栏高度，避免被状态栏盖住 */
    public static void setMargin(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimension is looked up by name; when nothing is found, the height is 0 and
        // no margin is added.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
