/*
 * Runs one stored action of an automation and then waits out its configured delay. doAction logs
 * the step, parses its JSON detail, maps the type name to ActionEnum and dispatches either to
 * ActionNormalSDK or, for types that need a screen, to an EventBus UpdateUiBean event. The delay
 * runs through mySleep, which slices long waits so that AutoThread's pause flag and the shared
 * AutoUtils.isRunning flag take effect within about 10 ms. Null actions do nothing, disabled
 * actions are only logged as skipped, and exceptions during an action are caught so the caller's
 * loop continues.
 */
package com.telvalix.xzmtimevoice.Auto;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmtimevoice.AD.AutoThread;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.As.ActionNormalSDK;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.LogBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;

public class DoActionUtils {
    /**
     * Only used for the notification-policy settings screen; kept static and overwritten on each
     * use.
     */
    private static Intent intent;
    private static final String TAG = "DoActionUtils";
    /**
     * Must run off the main thread, since it ends in Thread.sleep for the action's delay.
     */
    public static void doAction(AutoThread autoThread, ActionBean actionData) {
        if (actionData!=null){
            if (actionData.isEnable()){
                try {
                    String jsonDetail = actionData.getJsonDetail();
                    String actionType = actionData.getActionType();
                    final DetailBean nowDetailBean = new ArrayGson().fromJson(jsonDetail, DetailBean.class);
                    String remark = actionData.getActionRemark();
                    // The log line prefers the remark and falls back to the action name when the
                    // remark is null or empty.
                    if (!TextUtils.isEmpty(remark)){
                        tip("执行："+remark);
                    }else{
                        tip("执行："+actionData.getActionName());
                    }
                    ActionEnum actionEnum = AutoUtils.getTypeEnum(actionType);
                    // An unknown type skips dispatch but still falls through to the delay below.
                    if (actionEnum!=null){
                        switch (actionEnum) {
                            // All three ringer modes share one permission check: from Android N,
                            // changing ringer mode needs Do Not Disturb access, so without it the
                            // settings screen opens, a warning shows and the method returns, also
                            // skipping the delay.
                            case SYSTEM_MODEL_QUEIT:
                            case SYSTEM_MODEL_VIBRARY:
                            case SYSTEM_MODEL_STANDER:
                                NotificationManager notificationManager = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
                                     intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     MyApp.getContext().startActivity(intent);
                                     ToastUtil.warning("请先找到定时语音助手，然后打开免打扰权限！");
                                    return;
                                }
                                // Inner switch picks the mode once access is confirmed; the outer
                                // case has already limited actionEnum to these three values.
                                switch (actionEnum){
                                    case SYSTEM_MODEL_QUEIT:
                                        ActionNormalSDK.getInstance().noRingAndVibrateModel(MyApp.getContext());
                                        break;
                                    case SYSTEM_MODEL_VIBRARY:
                                        ActionNormalSDK.getInstance().vibrateModel(MyApp.getContext());
                                        break;
                                    case SYSTEM_MODEL_STANDER:
                                        ActionNormalSDK.getInstance().ringAndVibrateModel(MyApp.getContext());
                                        break;
                                }
                                break;
                            case APP_OPEN:
                                // openAPp returns false when the package cannot be opened, which
                                // is logged with the package name; the third argument is what
                                // separates this case from APP_OPEN_NEW.
                                if (!ActionNormalSDK.getInstance().openAPp(MyApp.getContext(), nowDetailBean.getPackName(), false)){
                                    tip("应用不存在，包名："+nowDetailBean.getPackName());
                                }
                                break;
                            case APP_OPEN_NEW:
                                if (!ActionNormalSDK.getInstance().openAPp(MyApp.getContext(), nowDetailBean.getPackName(), true)){
                                    tip("应用不存在，包名："+nowDetailBean.getPackName());
                                }
                                break;
                            case APP_MANAGER:
                                ActionNormalSDK.getInstance().gotoSelfSettingByPackName(MyApp.getContext(), nowDetailBean.getPackName());
                                break;
                            // Shortcut types are not run here but handed to the UI through an
                            // EventBus event.
                            case TOOL_SHORTCUT_APP:
                            case TOOL_SHORTCUT_APP_SHARE:
                            case TOOL_SHORTCUT_RECT_SHARE:
                                uiMethod(nowDetailBean,actionEnum);
                                break;
                            case TOOL_QQ:
                                ActionNormalSDK.getInstance().talkQQ(MyApp.getContext(),nowDetailBean.getText());
                                break;
                            case TOOL_CALL:
                                // The call is made only inside the permission callback and only
                                // when the permission result is a success; a denial just drops the
                                // call.
                                YYPerUtils.call(MyApp.getContext(), "拨打电话需要申请电话权限哦", new OnPerListener() {
                                    @Override
                                    public void result(boolean isSuccess, String name) {
                                        if (isSuccess){
                                            ActionNormalSDK.getInstance().call(MyApp.getContext(),nowDetailBean.getText());
                                        }
                                    }
                                });
                                break;
                            case TOOL_URL_SCHEME:
                                ActionNormalSDK.getInstance().openUrlScheme(MyApp.getContext(),nowDetailBean.getText());break;
                            case TOOL_SYS_INTENT:
                                ActionNormalSDK.getInstance().openIntent(MyApp.getContext(),nowDetailBean.getText());break;
                            case TOOL_WEB:
                                ActionNormalSDK.getInstance().openWeb(MyApp.getContext(),nowDetailBean.getText());break;
                            case TOOL_WX_SAO:
                                ActionNormalSDK.getInstance().toolWxZxing(MyApp.getContext());break;
                            case TOOL_ZFB_SAO:
                                ActionNormalSDK.getInstance().openZfbZxing(MyApp.getContext());break;
                            case TOOL_ZFB_SHOU:
                                ActionNormalSDK.getInstance().openZfbShou(MyApp.getContext());break;
                            case TOOL_ZFB_FU:
                                ActionNormalSDK.getInstance().toolZfbCode(MyApp.getContext());break;

                            case SYSTEM_WIFI:
                                ActionNormalSDK.getInstance().controlWifi(MyApp.getContext(),nowDetailBean.isOpen());
                                break;
                            case SYSTEM_BLUE:
                                ActionNormalSDK.getInstance().controlBlueTooth(MyApp.getContext(),nowDetailBean.isOpen());
                                break;
                            case SYSTEM_LIGHT:
                                ActionNormalSDK.getInstance().controlLight(MyApp.getContext(),nowDetailBean.isOpen());
                                break;
                            case SYSTEM_VOLUME_NUM:
                                ActionNormalSDK.getInstance().controlVolume(MyApp.getContext(),nowDetailBean.getProgress());
                                break;
                            case SYSTEM_SCREEN_NUM:
                                // Brightness needs the system-settings permission; without it a
                                // warning shows and the permission screen opens, the brightness is
                                // left unchanged and the delay still runs.
                                if (YYPerUtils.hasSystemSetting()){
                                    ActionNormalSDK.getInstance().saveBrightness(MyApp.getContext(),nowDetailBean.getProgress());
                                }else{
                                    ToastUtil.warning("请先打开系统设置！");
                                    ActionNormalSDK.getInstance().gotoSystemPermissionSetting(MyApp.getContext());
                                }
                                break;
                            case SYSTEM_GOTO_SETTING:
                                ActionNormalSDK.getInstance().gotoSystemSetting(MyApp.getContext());
                                break;
                            case SYSTEM_GOTO_WIFI:
                                ActionNormalSDK.getInstance().gotoSetingWifi(MyApp.getContext());
                                break;
                            case SYSTEM_GOTO_TF:
                                ActionNormalSDK.getInstance().gotoSettingMemory(MyApp.getContext());
                                break;
                            case SYSTEM_GOTO_APP:
                                ActionNormalSDK.getInstance().gotoSettingAppList(MyApp.getContext());
                                break;
                            case SYSTEM_GOTO_AS:
                                ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(MyApp.getContext());
                                break;
                            // Image dialogs and music playback are forwarded to the UI like the
                            // shortcut types, while text speech runs directly.
                            case TIP_DIALOG_IMG_ONE:
                                uiMethod(nowDetailBean,actionEnum);
                                break;
                            case TIP_SPEAK:
                                ActionNormalSDK.getInstance().speakText(MyApp.getContext(),nowDetailBean.getText());
                                break;
                            case TIP_MUSIC:
                                uiMethod(nowDetailBean,actionEnum);
                                break;
                        }
                    }
                    // isMsUnit means the stored delay is already in milliseconds; otherwise it is
                    // seconds, e.g. 3 becomes 3000 ms.
                    if (actionData.isMsUnit()){
                        mySleep(autoThread,actionData.getDelayTime());
                    }else{
                        mySleep(autoThread,actionData.getDelayTime()*1000);
                    }
                }catch (Exception e){
                    // An exception thrown before this point also skips the delay, so the next
                    // action starts at once.
                    e.printStackTrace();
                }
            }else{
                // Disabled actions are logged as skipped and get no delay.
                tip("跳过："+actionData.getActionName());
            }
        }


    }

    /**
     * Wraps the action type and its detail in an UpdateUiBean and posts it to the default
     * EventBus, leaving the work to its subscribers.
     */
    private static void uiMethod(DetailBean nowInfo, ActionEnum actionEnum) {
        EventBus.getDefault().post(new UpdateUiBean(actionEnum,nowInfo));
    }

    /**
     * Delays over 1000 ms run as delayTime/10 sleeps of 10 ms, e.g. 2500 ms gives 250 steps, and
     * 2505 ms also gives 250 because of integer division; delays of 1000 ms or less are one plain
     * sleep that pause and stop cannot shorten.
     */
    private static void mySleep(AutoThread autoThread, int delayTime) {
        if (delayTime>1000){
            try {
                int num=delayTime/10;
                for (int i=0;i<num;i++){
                    // Checked on every 10 ms step, so a pause request reaches autoThread.onPause()
                    // within one step.
                    if (autoThread.pause){
                        autoThread.onPause();
                    }
                    // Returning as soon as the shared running flag is cleared lets a stop request
                    // end a long delay within one step.
                    if (!AutoUtils.isRunning){
                        return;
                    }
                    Thread.sleep(10);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            try {
                Thread.sleep(delayTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Every message is stored as a normal-level log entry, whether or not an automation is
     * running.
     */
    public static void tip(String message){
        LogBeanSqlUtil.getInstance().addLog(message, LogBeanSqlUtil.LogLevel.normal);
        if (AutoUtils.isRunning){

        }
    }



}
