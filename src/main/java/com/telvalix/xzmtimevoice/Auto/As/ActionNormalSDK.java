/*
 * Carries out the plain actions of a command: each public method maps one action to a platform
 * call, an Activity launch or a settings write. Launches go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK and turns any launch exception into false. startOrTip and view then turn
 * that false, or an empty URI, into an error toast. System switches log and swallow their
 * exceptions, so a refused change shows up only in the log.
 */
package com.telvalix.xzmtimevoice.Auto.As;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmtimevoice.AD.MyApp;

/**
 * 普通动作的执行：铃声模式、打开应用、各种跳转、系统开关等。
 * Activities are started with FLAG_ACTIVITY_NEW_TASK because callers pass the application context.
 */
public class ActionNormalSDK {
    private static final ActionNormalSDK ourInstance = new ActionNormalSDK();
    /**
     * Built on first flashlight use and kept, so close acts on the same instance that turned the
     * light on.
     */
    private FlashUtils mFlashUtils;

    public static ActionNormalSDK getInstance() {
        return ourInstance;
    }

    private ActionNormalSDK() {
    }

    /**
     * Starts the intent as a new task; false when nothing can handle it or it is refused.
     */
    private boolean start(Context context, Intent intent) {
        // Catching every exception covers both a missing handler and a refused launch, such as a
        // call made without the phone permission.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void startOrTip(Context context, Intent intent, String err) {
        if (!start(context, intent)) {
            ToastUtil.err(err);
        }
    }

    /**
     * An empty or null URI shows the error without trying a launch; otherwise surrounding spaces
     * are trimmed before parsing.
     */
    private void view(Context context, String uri, String err) {
        if (TextUtils.isEmpty(uri)) {
            ToastUtil.err(err);
            return;
        }
        startOrTip(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim())), err);
    }

    //铃声模式；免打扰权限由调用者（DoActionUtils）先检查
    private void setRinger(Context context, int mode) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(mode);
    }

    //响铃模式
    public void ringAndVibrateModel(Context context) {
        setRinger(context, AudioManager.RINGER_MODE_NORMAL);
    }

    //震动模式
    public void vibrateModel(Context context) {
        setRinger(context, AudioManager.RINGER_MODE_VIBRATE);
    }

    //静音模式
    public void noRingAndVibrateModel(Context context) {
        setRinger(context, AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Opens an app by its launcher intent; with restart its background process is killed and its
     * task cleared first so it starts afresh. False when the package has no launcher activity.
     */
    public boolean openAPp(Context context, String packName, boolean restart) {
        if (TextUtils.isEmpty(packName)) {
            return false;
        }
        // Null when the package is missing or has no launcher activity, which returns false
        // without a toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        if (intent == null) {
            return false;
        }
        if (restart) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only processes that are already in the background are killed; a failure here is
                // logged and the launch still goes ahead.
                am.killBackgroundProcesses(packName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Together with NEW_TASK from start, CLEAR_TASK removes the app's existing task before
            // its launcher activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return start(context, intent);
    }

    public void gotoSelfSettingByPackName(Context context, String packName) {
        // The package name goes into a package: URI for the app details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packName, null));
        startOrTip(context, intent, "应用不存在，包名：" + packName);
    }

    public void gotoSelfSetting(Context context) {
        gotoSelfSettingByPackName(context, context.getPackageName());
    }

    public void talkQQ(Context context, String qq) {
        // The number is appended unchecked, so an empty value still makes a non-empty URI and
        // reaches the launch.
        view(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq, "打开QQ失败，请检查是否安装QQ！");
    }

    //需先获取电话权限
    public void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.err("电话号码为空！");
            return;
        }
        // ACTION_CALL dials at once rather than opening the dialer; without the phone permission
        // the launch throws and the error toast shows.
        startOrTip(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim())), "拨打电话失败！");
    }

    public void openUrlScheme(Context context, String urlScheme) {
        view(context, urlScheme, "打开失败：" + urlScheme);
    }

    /**
     * The text is an intent in URI form (Intent.toUri(Intent.URI_INTENT_SCHEME)).
     */
    public void openIntent(Context context, String intentText) {
        try {
            startOrTip(context, Intent.parseUri(intentText, Intent.URI_INTENT_SCHEME), "打开失败：" + intentText);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("意图格式错误：" + intentText);
        }
    }

    public void openWeb(Context context, String url) {
        if (!TextUtils.isEmpty(url) && !url.trim().contains("://")) {
            url = "http://" + url.trim();
        }
        view(context, url, "打开网页失败：" + url);
    }

    //微信扫一扫
    public void toolWxZxing(Context context) {
        // Null when the app is not installed, in which case the error toast replaces the launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            ToastUtil.err("请先安装微信！");
            return;
        }
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startOrTip(context, intent, "打开微信失败！");
    }

    //支付宝扫一扫
    public void openZfbZxing(Context context) {
        view(context, "alipays://platformapi/startapp?saId=10000007", "打开支付宝失败，请检查是否安装支付宝！");
    }

    //支付宝收款码
    public void openZfbShou(Context context) {
        view(context, "alipays://platformapi/startapp?saId=20000123", "打开支付宝失败，请检查是否安装支付宝！");
    }

    //支付宝付款码
    public void toolZfbCode(Context context) {
        view(context, "alipays://platformapi/startapp?saId=20000056", "打开支付宝失败，请检查是否安装支付宝！");
    }

    public void controlWifi(Context context, boolean open) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // Failures only reach the log, and the returned flag is not checked, so the caller
            // gets no sign of whether the state changed.
            wm.setWifiEnabled(open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void controlBlueTooth(Context context, boolean open) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth.
        if (adapter == null) {
            ToastUtil.err("本机不支持蓝牙！");
            return;
        }
        try {
            if (open) {
                // A missing Bluetooth permission throws SecurityException, which is logged and
                // swallowed.
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    //手电筒
    public void controlLight(Context context, boolean open) {
        if (mFlashUtils == null) {
            mFlashUtils = new FlashUtils(context.getApplicationContext());
        }
        if (open) {
            mFlashUtils.open();
        } else {
            mFlashUtils.close();
        }
    }

    /**
     * progress is a percentage of the media stream's maximum volume.
     */
    public void controlVolume(Context context, int progress) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamped to 0..100 first. With a maximum of 15, a progress of 50 sets round(7.5) = 8, and
        // 150 clamps to 100 and sets 15.
        int percent = Math.max(0, Math.min(100, progress));
        // FLAG_SHOW_UI shows the system volume panel so the change is visible.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(max * percent / 100f), AudioManager.FLAG_SHOW_UI);
    }

    /**
     * progress is a percentage mapped to 0..255; brightness is switched to manual so the value
     * takes effect. The caller checks the write-settings permission first.
     */
    public void saveBrightness(Context context, int progress) {
        int percent = Math.max(0, Math.min(100, progress));
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // A progress of 50 gives round(127.5) = 128, 100 gives 255, and negative values clamp to
        // 0.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.round(percent * 255 / 100f));
    }

    public void gotoSystemSetting(Context context) {
        startOrTip(context, new Intent(Settings.ACTION_SETTINGS), "打开设置失败！");
    }

    public void gotoSetingWifi(Context context) {
        startOrTip(context, new Intent(Settings.ACTION_WIFI_SETTINGS), "打开WiFi设置失败！");
    }

    public void gotoSettingAppList(Context context) {
        startOrTip(context, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), "打开应用管理失败！");
    }

    public void gotoSettingMemory(Context context) {
        startOrTip(context, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), "打开存储设置失败！");
    }

    //修改系统设置的权限
    public void gotoSystemPermissionSetting(Context context) {
        // From Android 6.0 on, write-settings access is granted per app on its own settings page;
        // earlier versions open the general settings page.
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()))
                : new Intent(Settings.ACTION_SETTINGS);
        startOrTip(context, intent, "打开设置失败！");
    }

    public void gotoAssibilityPermissionSetting(Context context) {
        startOrTip(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), "打开无障碍设置失败！");
    }

    public void speakText(Context context, String text) {
        // The context is unused; speech goes through MyApp's speak.
        MyApp.getInstance().speak(text);
    }

    //收起通知栏
    public void closeNotification(Context context) {
        try {
            // Collapses the notification shade and other system dialogs; a refused broadcast is
            // logged and swallowed.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lights the screen for a command run; the wake lock releases itself after 10 seconds.
     */
    @SuppressWarnings("deprecation")
    public void wakeUp(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, rather than
            // only keeping an already lit screen on.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "xzmtimevoice:wakeUp");
            wakeLock.acquire(10 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
