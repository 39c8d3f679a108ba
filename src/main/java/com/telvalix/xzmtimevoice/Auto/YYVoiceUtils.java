package com.telvalix.xzmtimevoice.Auto;

import com.teltevio.voicelibrary.VoiceSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

/**
 * 语音识别工具
 */

public class YYVoiceUtils {

    /**
     * Static so the speech result path can reach the latest callback; each startListener call
     * replaces it.
     */
    public static OnBasicListener mOnVoiceListener;
    /**
     * Toggle flag: a startListener call while listening stops it instead of starting again. It is
     * cleared when listening stops, ends with a result or error (MyApp.onVoiceSDK) or is refused.
     */
    public boolean mIsListener;

    private static  final YYVoiceUtils ourInstance = new YYVoiceUtils();

    public static YYVoiceUtils getInstance() {
        return ourInstance;
    }

    private YYVoiceUtils() {
    }

    public void startListener(OnBasicListener onVoiceListener){
        mOnVoiceListener=onVoiceListener;
        if (!mIsListener){
            mIsListener=true;
            // Speech output is stopped before recording begins.
            MyApp.getInstance().stopSpeak();
            YYPerUtils.audioThree(MyApp.getContext(), "语音转文字需要申请录音权限哦", new OnPerListener() {
                @Override
                public void result(boolean isGranted, String message) {
                    if (isGranted){
                        VoiceSDK.getInstance().startListen(MyApp.getContext());
                    }else {
                        ToastUtil.warning("缺少录音权限哦");
                        mIsListener=false;
                        if (mOnVoiceListener!=null){
                            // On permission denial the callback gets false and an empty text; the
                            // next call asks again.
                            mOnVoiceListener.result(false,"");
                        }
                    }
                }
            });

        }else {
            //结束语音识别
            stopListener();
        }
    }

    public void stopListener(){
        mIsListener=false;
        // Stop errors are only logged, and the flag is cleared first so state resets even if
        // stopping fails.
        try {
            VoiceSDK.getInstance().stopListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
