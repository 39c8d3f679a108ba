package com.telvalix.xzmtimevoice.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 桌面快捷方式：点击后通过 ShortCutActivity 执行对应指令。
 */
public class ShortCutUtils {

    public static void addShortcut(Context context, String name, String autoID) {
        addShortcut(context, name, autoID, null);
    }

    /**
     * Asks the launcher to pin a shortcut with the command's ID as shortcut id; icon null uses the
     * app's small icon.
     */
    public static void addShortcut(Context context, String name, String autoID, Bitmap icon) {
        // Launchers that cannot pin shortcuts get a toast and no request.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ToastUtil.err("当前桌面不支持添加快捷方式！");
            return;
        }
        Intent intent = new Intent(context, ShortCutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("autoID", autoID);
        // The command's ID is the shortcut ID, so pinning the same command again reuses that ID.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, autoID)
                .setShortLabel(name)
                .setIcon(icon != null ? IconCompat.createWithBitmap(icon) : IconCompat.createWithResource(context, R.drawable.icon_small))
                .setIntent(intent)
                .build();
        // This only asks. The launcher decides and shows its own confirmation, and no callback is
        // registered.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /**
     * Started by the shortcut: initialises the app if this process has not yet done so, posts
     * the command for MyApp to run, and closes at once.
     */
    public static class ShortCutActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Opened from the launcher, this can be the first Activity of a new process, so the
            // app may not be set up yet.
            if (!MyApp.getInstance().mHasInit) {
                MyApp.getInstance().init();
            }
            String autoID = getIntent().getStringExtra("autoID");
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
            if (autoBean != null) {
                EventBus.getDefault().post(new DoAutoBean(101, autoBean));
            } else {
                // An ID whose command was deleted after pinning ends up here.
                ToastUtil.err("指令不存在，可能已被删除！");
            }
            // The Activity finishes in onCreate, so no screen is shown.
            finish();
        }
    }
}
