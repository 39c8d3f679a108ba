// Stand-in for com.youyi.yypermissionlibrary (YY permission SDK): runtime, overlay and write-settings permissions
// (written for this project from its call sites).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class YYPerUtils {
    private static Context sContext;
    static String[] sPermissions;
    static String sPurpose;
    static OnPerListener sListener;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        startSettings(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    public static boolean hasSystemSetting() {
        return Settings.System.canWrite(sContext);
    }

    public static void audioThree(Context context, String purpose, OnPerListener listener) {
        request(context, purpose, listener, Manifest.permission.RECORD_AUDIO);
    }

    public static void cameraThree(Context context, String purpose, OnPerListener listener) {
        request(context, purpose, listener, Manifest.permission.CAMERA);
    }

    public static void call(Context context, String purpose, OnPerListener listener) {
        request(context, purpose, listener, Manifest.permission.CALL_PHONE);
    }

    /** Shared storage. From Android 13 apps get no broad storage permission; their own folders need none. */
    public static void sdThree(Context context, String purpose, OnPerListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listener.result(true, "无需存储权限");
        } else {
            request(context, purpose, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** Reading pictures. */
    public static void sdMIThree(Context context, String purpose, OnPerListener listener) {
        request(context, purpose, listener, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Granted permissions answer at once; otherwise YYPerActivity states the purpose and asks. */
    private static void request(Context context, String purpose, OnPerListener listener, String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            listener.result(true, "已授权");
            return;
        }
        sPermissions = permissions;
        sPurpose = purpose;
        sListener = listener;
        Intent intent = new Intent(context, YYPerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void startSettings(String action) {
        Intent intent = new Intent(action, Uri.parse("package:" + sContext.getPackageName()));
        sContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
