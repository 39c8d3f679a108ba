/*
 * Acts as the process-wide hub for the app. onCreate registers this object with EventBus and
 * starts the UI, notice and permission libraries, while init, called separately, opens the SQL
 * helpers, records the screen size and starts the HTTP and execution SDKs. Bus events are
 * delivered here on the main thread: DoAutoBean and DoActionBean start, pause, resume or cancel
 * the single AutoThread held in mAutoThread, UpdateUiBean drives music, image and screenshot
 * actions, and VoiceSDKMsg carries speech results. startListener links speech recognition to saved
 * automations by looking up the spoken name and posting a start event back onto the bus.
 */
package com.telvalix.xzmtimevoice.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevio.voicelibrary.VoiceSDK;
import com.teltevio.voicelibrary.VoiceSDKMsg;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Auto.Adapter.AutoAdapter;
import com.telvalix.xzmtimevoice.Auto.AddVoiceActivity;
import com.telvalix.xzmtimevoice.Auto.As.ActionNormalSDK;
import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Auto.UpdateUiBean;
import com.telvalix.xzmtimevoice.Auto.YYVoiceUtils;
import com.telvalix.xzmtimevoice.Domain.AppBean;
import com.telvalix.xzmtimevoice.Domain.DoActionBean;
import com.telvalix.xzmtimevoice.Domain.DoAutoBean;
import com.telvalix.xzmtimevoice.Domain.ResetBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.LogBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.SearchBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.ShareBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.ShowImgBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.ClickUtils;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.ImgUtil;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.LogUtil;
import com.telvalix.xzmtimevoice.Util.LoopUtils;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.Util.TimeUtils;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * Screen size in pixels, filled by setWidthAndHeight during init; both stay 0 until init has
     * run.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Cleared by stopAuto when a run is cancelled; nothing in this class sets it to true.
     */
    public static boolean isRunAuto;
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static MyApp instance;
    //所有的Activity
    private List<Activity> activityList = new LinkedList<>();
    /**
     * Reused for every activity launch from this class, so it only ever holds the most recent
     * intent.
     */
    private Intent mIntent;
    //是否悬浮可见
    private boolean mIsResumFloat;
    private View mPauseInflate;
    private ImageView mPauseResume;
    private ImageView mPausePause;
    private ImageView mPauseExit;
    private TextView mPauseStep;
    private TextView mPauseTip;
    private int mTimeNum;
    /**
     * The quick-list bottom dialog; showQuickList and hideMenuDialog dismiss it and set it to
     * null, so at most one is kept open.
     */
    private Dialog mBottomDailog;

    private Handler mHandler = new Handler();
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * The automation passed to the latest startThread; it is null when a single action was started
     * through startAction.
     */
    private AutoBean mAutoBeanNow;
    /**
     * Set on entry to init, so it is already true even if a later step in init throws.
     */
    public boolean mHasInit;
    private ImageView mPauseColorBg;
    /**
     * Guards initVoice so the voice engine is initialised at most once per process.
     */
    private boolean mHasInitVoice;

    public MyApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext are assigned before the bus registration, so subscriber methods
        // that call getInstance or getContext never see null.
        instance = this;
        mContext = getApplicationContext();
        // The registration is never undone, so this object receives events for the life of the
        // process.
        EventBus.getDefault().register(this);

        YYSDK.getInstance().init(this);
        YYNoticSDK.getInstance().init(this);

        // The permission utility keeps the application context for the later hasOp and openOp
        // calls in startListener.
        YYPerUtils.initContext(getContext());

    }

    /**
     * Opens every database helper before the file-exposure policy, the screen size and the SDK
     * setup, so ExecuteSDK.checkListener runs with the helpers already open.
     */
    public void init() {
        mHasInit = true;
        AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        ShareBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        SearchBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        LogBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        FileBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());

        reslovePorvideFile();
        //获取控制的宽度和高度
        setWidthAndHeight();

        reslovePorvideFile();

        // The HTTP SDK is given the version value from ADSDK and the device identifier from
        // PhoneUtil.
        YYHttpSDK.getInstance().init(getContext(),ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));

        ExecuteSDK.getInstance().checkListener();

    }


    /**
     * Called lazily from startListener, so the voice engine is only brought up when listening is
     * first requested.
     */
    void initVoice(){
        if (!mHasInitVoice) {
            mHasInitVoice = true;
            Log.d(TAG,"initVoice");
            VoiceSDK.getInstance().init(this);
        }
    }

    /**
     * Any exception from the ad SDK is printed and swallowed, so the caller carries on even if ad
     * setup fails.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取应用的Context
    public static Context getContext() {
        // Returns the application context, not an activity, so intents started with it need
        // FLAG_ACTIVITY_NEW_TASK.
        return mContext;
    }

    private static Context mContext;




    /**
     * 设置 宽度和高度
     */
    private void setWidthAndHeight() {
        // Display.getWidth and getHeight report the default display size in pixels for the current
        // orientation.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        mHeight = defaultDisplay.getHeight();
        mWidth = defaultDisplay.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // The list accepts duplicates, so adding the same activity twice keeps two entries, and
        // removeActivity removes only the first one.
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        // Finishes every activity in the list, releases the notice SDK and then ends the process.
        // Any exception is caught and printed, and that skips the remaining steps, including
        // System.exit.
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            for (Activity activity : activityList) {
                activity.finish();
            }
            YYNoticSDK.getInstance().destroy();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one AutoThread is referenced here; both start paths call stopThread before creating
     * a new one.
     */
    private AutoThread mAutoThread;

    /**
     * Exactly one of the two arguments is expected to be non-null. startAuto passes an automation
     * and null, and startAction passes null and an action. This method replaces mAutoThread
     * without stopping the previous thread itself.
     */
    public void startThread(AutoBean mAutoBeanNow,ActionBean actionBean) {
        this.mAutoBeanNow = mAutoBeanNow;
        mAutoThread = new AutoThread(mAutoBeanNow,actionBean);
        mAutoThread.start();
    }

    public void pauseThread() {
        if (mAutoThread != null) mAutoThread.pauseThread();
    }

    public void resumeThread() {
        if (mAutoThread != null) mAutoThread.resumeThread();
    }

    public void stopThread() {
        try {
            if (mAutoThread != null) mAutoThread.stopThread();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the reference in finally means that even if stopping throws, later pause
            // and resume calls do nothing and the next start begins fresh.
            mAutoThread = null;
        }
    }

    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 重置
     *
     * @param resetBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetBean resetBean) {
        // The dialog is shown from the application context. Confirming calls exit, which ends the
        // process, so the user has to launch the app again by hand.
        LayoutDialogUtil.showSureDialog(getContext(), true, "温馨提示", "您的ID已经重置完成，请手动重启APP，谢谢～",
                true, true, "取消", "重启APP",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
    }

    /**
     * 获取所有的应用
     *
     * @param list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(List<AppBean> list) {
        // App lists are handed to whatever listener LoopUtils currently holds. If no listener is
        // set, the list is dropped.
        if (LoopUtils.mOnAppListListener != null)
            LoopUtils.mOnAppListListener.result(list);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(DoAutoBean doAutoBean) {
        // Any type code outside the four handled here is ignored.
        switch (doAutoBean.getType()) {
            case 101://开始执行指令
                startAuto(doAutoBean);
                break;
            case 102://暂停执行指令
                pauseAuto();
                break;
            case 103://恢复执行指令
                resumeAuto();
                break;
            case 104://取消
                stopAuto();
                break;
            default:
                break;
        }
    }

    private void stopAuto() {
        try {
            // The running flag is cleared before the thread is stopped, so code that reads
            // AutoUtils.isRunning sees the run as ended first.
            AutoUtils.isRunning = false;

            Map<String, String> noticTextAutoList = DataUtil.getNoticTextAutoList();
            Map<String, String> screenTextAutoList = DataUtil.getScreenTextAutoList();
            int mNoticTextSize = 0;
            if (noticTextAutoList!=null) mNoticTextSize = noticTextAutoList.size();
            int mScreenTextSize = 0;
            if (screenTextAutoList!=null) mScreenTextSize = screenTextAutoList.size();

            // getInstance returns this same object, because instance is assigned in onCreate.
            getInstance().stopThread();

            isRunAuto = false;
            LogUtil.d(TAG,"结束指令");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeAuto() {
        LogUtil.d(TAG,"恢复指令");
        // Does nothing when no thread is held.
        getInstance().resumeThread();
    }

    private void pauseAuto() {
        LogUtil.d(TAG,"暂停指令");
        // Does nothing when no thread is held.
        getInstance().pauseThread();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(DoActionBean doActionBean) {
        // Runs one ActionBean on its own, with no automation around it.
        ActionBean actionBean = doActionBean.getActionBean();
        startAction(actionBean);
    }

    private void startAction(ActionBean actionBean) {
        // Any thread that is still running is stopped, and the running flag is set, before the new
        // thread starts.
        getInstance().stopThread();
        AutoUtils.isRunning = true;//执行中
        getInstance().startThread(null,actionBean);
    }

    private void startAuto(DoAutoBean doAutoBean) {
        LogUtil.d(TAG,"开始指令");
        AutoBean autoBean = doAutoBean.getAutoBean();
        getInstance().stopThread();
        AutoUtils.isRunning = true;//执行中
        // Only automation runs call wakeUp; startAction skips it.
        ActionNormalSDK.getInstance().wakeUp(this);
        getInstance().startThread(autoBean,null);
    }


    /*
    显示主界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity showMainActivity) {
        try {
            mIntent = new Intent(getContext(), BaseMainActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as the application context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideMenuDialog() {
        // Does nothing when no dialog is held; otherwise it dismisses the dialog if it is visible
        // and always drops the reference.
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }
    }

    public void showQuickList(Context context) {
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }

        //添加快捷方式
        mBottomDailog = LayoutDialogUtil.createBottomDailog(context, R.layout.cardg_menu, context instanceof MyApp);
        MyButtomView mButtonView = (MyButtomView) mBottomDailog.findViewById(R.id.id_mybuttonview);
        GridView gridView = (GridView) mBottomDailog.findViewById(R.id.id_gridview);
        // Only automations that searchAllQuicker returns appear in the grid; an empty result
        // leaves the grid empty.
        final List<AutoBean> list = AutoBeanSqlUtil.getInstance().searchAllQuicker();

        mButtonView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                mBottomDailog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                mBottomDailog.dismiss();
                // The add screen is started through the application context, which is why NEW_TASK
                // is added.
                mIntent = new Intent(mContext, AddVoiceActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
            }
        });

        // The adapter is given the application context, not the context the dialog was created
        // with.
        gridView.setAdapter(new AutoAdapter(getContext(), list));
    }

    public void shareImg(Context context, String imgPath) {

        try {
            // A null or empty path shows an error toast and starts nothing.
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtil.err("分享失败！");
            } else {
                Uri imgUri = Uri.fromFile(new File(imgPath));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imgPath));
                }

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                shareIntent.setType("image/*");

                // NEW_TASK is needed on both the share intent and the chooser only when the caller
                // is the application rather than an activity.
                if (context instanceof MyApp) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                Intent intent = Intent.createChooser(shareIntent, "分享到");
                if (context instanceof MyApp) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateUiBean uiBean) {
        // The meaning of the detail text depends on the case: a song for TIP_MUSIC and an image
        // path for TIP_DIALOG_IMG_ONE.
        DetailBean detailBean = uiBean.getDetailBean();
        switch (uiBean.getActionEnum()) {
            case TIP_MUSIC://播放歌曲
                ClickUtils.playMusic(getContext(),detailBean.getText());
                // Playback is started before the dialog opens. Only the confirm button stops the
                // music; the other button just closes the dialog and playback continues.
                LayoutDialogUtil.showSureDialog(getInstance(), false, "音乐播放中", detailBean.getText(), true, false, "隐藏", "退出播放", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk) {
                           ClickUtils.stopPlayMusic();
                        }
                    }
                });
                break;
            case TIP_DIALOG_IMG_ONE://展示一张图片
                // The image is re-posted as a non-GIF ShowImgBean and is shown by the ShowImgBean
                // subscriber below.
                EventBus.getDefault().post(new ShowImgBean(false, detailBean.getText()));
                break;
            case TOOL_SHORTCUT_APP://截取当前屏幕
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isOk, Bitmap bitmap) {
                        if (isOk) {
                            // Each capture is saved under a fresh ID from TimeUtils.createID and
                            // then registered with the gallery. When isOk is false, nothing is
                            // saved and no toast is shown.
                            String imgPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(imgPath);
                            ToastUtil.success("截图成功！");
                        }
                    }
                });
                break;
            case TOOL_SHORTCUT_APP_SHARE://截图当前屏幕并直接分享
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isOk, Bitmap bitmap) {
                        if (isOk) {
                            String imgPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(imgPath);
                            ToastUtil.success("截图成功！");
                            // Sharing uses the same saved path, so the file is already registered
                            // with the gallery before the chooser opens.
                            shareImg(getContext(), imgPath);
                        }
                    }
                });
                break;
            case TOOL_SHORTCUT_RECT_SHARE://截取区域并直接分享
                // This variant captures a region instead of the full screen, with null as the
                // second argument, and then saves, registers and shares the image like the
                // full-screen share case.
                YYScreenCutSDK.getInstance().cutRect(getContext(),null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isOk, Bitmap bitmap) {
                        if (isOk) {
                            String imgPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(imgPath);
                            ToastUtil.success("截图成功！");
                            shareImg(getContext(), imgPath);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it always uses the application context. The MediaStore insert has its own try
     * block, so a failed insert still lets the scan broadcast go out.
     */
    public static void noticSystem(String imgPath) {
        try {
            File file = new File(imgPath);
            try {
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri imgUri = Uri.fromFile(new File(imgPath));

            // The URI is chosen the same way as in shareImg: a file URI before N and a
            // FileProvider content URI from N on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }

            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    imgUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowImgBean showImgBean) {
        // The image dialog is not a GIF only when the bean says so, and the menu result is
        // ignored.
        LayoutDialogUtil.getInstance().buttomImgDialog(getContext(), showImgBean.isGif(), false, showImgBean.getImgPath(), new LayoutDialogUtil.OnImgMenuListener() {
            @Override
            public void result(boolean type) {

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceSDK(VoiceSDKMsg msg) {
        int type = msg.getType();
        String value = msg.getValue();

        // Type 1 carries recognised text; empty text is answered by speech instead of being passed
        // on. Types 2 and 3 both stop speaking, and type 5 shows the value as an error toast.
        // A result or an error ends listening, so the next press starts it again.
        if (type == 1 || type == 5) YYVoiceUtils.getInstance().mIsListener = false;
        switch (type){
            case 1:
                if (TextUtils.isEmpty(value)) {
                    // This prompt goes through speak, which skips empty text, so only non-empty
                    // replies reach the voice engine.
                    getInstance().speak("您好像没有说话哦！");
                } else {
                    // If no voice listener is registered, the recognised text is dropped.
                    if (YYVoiceUtils.mOnVoiceListener!=null)
                        YYVoiceUtils.mOnVoiceListener.result(true,value);
                }
                break;
            case 2:
                getInstance().stopSpeak();
                break;
            case 3:
                getInstance().stopSpeak();
                break;
            case 5:
                ToastUtil.err(msg.getValue());
                break;
            default:
                break;
        }
    }
    public void speak(String text) {
        // Null or empty text returns without touching the voice engine.
        if (!TextUtils.isEmpty(text)) {
            VoiceSDK.getInstance().startSpeak(getContext(), text);
        }
    }

    public void stopSpeak() {
        VoiceSDK.getInstance().stopSpeak();
    }

    public void startListener() {
        // The engine is initialised before the permission check, so it is ready even when this
        // call ends early.
        initVoice();
        // Without the overlay permission, this opens the permission screen, shows a warning and
        // returns without listening, so the user must start listening again afterwards.
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
            ToastUtil.warning("先打开悬浮权限！");
            return;
        }

        YYVoiceUtils.getInstance().startListener(new OnBasicListener(){
            @Override
            public void result(boolean isOk, String msg) {
                // A failed recognition, where isOk is false, does nothing here.
                if (isOk) {
                    LogUtil.d(TAG,"语音识别结果AAA："+msg);
                    // The spoken text is matched against automation names. The matching rule
                    // belongs to searchByName.
                    final List<AutoBean> autoBeanList = AutoBeanSqlUtil.getInstance().searchByName(msg);
                    if (autoBeanList.size() > 0) {

                        //只有一个时直接执行，多个时让用户选择
                        if (autoBeanList.size() == 1) {
                            // Code 101 comes back through the DoAutoBean subscriber to startAuto,
                            // which stops any current run before starting this one.
                            EventBus.getDefault().post(new DoAutoBean(101, autoBeanList.get(0)));
                        } else {

                            getInstance().speak("发现多个相似结果，请选择一个");

                            List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
                            // The menu items follow the order of the search result. For three
                            // matches, tapping the item at position 2 starts the third automation
                            // in the list.
                            for (AutoBean autoBean : autoBeanList) {
                                list.add(new LayoutDialogUtil.MenuBean(0, autoBean.getAutoName(), null));
                            }

                            LayoutDialogUtil.getInstance().buttomMenuListDialog(MyApp.getContext(), false, list, new LayoutDialogUtil.OnMenuClickListener() {
                                @Override
                                public void click(int position) {
                                    // A position of -1 means the menu closed without a choice, so
                                    // nothing starts.
                                    if (position != -1) {
                                        EventBus.getDefault().post(new DoAutoBean(101, autoBeanList.get(position)));
                                    }
                                }
                            }, false);

                        }
                    } else {

                        LayoutDialogUtil.showSureDialog(getContext(), true, "温馨提示", "暂时无法识别内容：\n\n" + msg + "\n\n您是否要添加到自定义语音指令中？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    // The recognised text is passed on to the add-action screen so
                                    // it can be saved as a new voice command.
                                    AutoUtils.gotAddActionActivity(getContext(), null, msg, null);
                                }
                            }
                        });

                    }
                }
            }
        });

    }


}
