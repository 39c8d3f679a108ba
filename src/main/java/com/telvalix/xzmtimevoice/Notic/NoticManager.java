/*
 * Shows and hides notifications through YYNoticSDK and keeps a boolean per enum constant in
 * SharedPreferences that records whether the notification was last shown. show stores true and
 * then builds the WakeNotic view with three clickable buttons. hide stores false and cancels by
 * the enum's ID, and getNoticValue reads the stored flag back.
 */
package com.telvalix.xzmtimevoice.Notic;

import android.content.Context;
import android.content.SharedPreferences;

import com.youyi.yynoticlibrary.YYNoticSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Auto.As.ActionNormalSDK;
import com.telvalix.xzmtimevoice.R;

public class NoticManager {
    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to reach it.
     */
    private static final NoticManager ourInstance = new NoticManager();

    public static NoticManager getInstance() {
        return ourInstance;
    }

    private NoticManager() {
    }

    public void show(NoticEnum ne) {
        // The flag is written before the switch, so it is stored as true for any constant,
        // including one with no case below.
        setNoticValue(MyApp.getContext(), ne, true);
        switch (ne) {
            case WakeNotic:
                YYNoticSDK.getInstance().view(MyApp.getContext(), ne.getNoticID(), R.layout.carvv_notic_wakeup,
                        R.drawable.icon_small, false, false, new YYNoticSDK.OnRemoteViewClickListener() {
                            @Override
                            public void click(int notificationId, int viewId) {
                                switch (viewId) {
                                    case R.id.bt_menu:
                                        ActionNormalSDK.getInstance().closeNotification(MyApp.getContext());
                                        MyApp.getInstance().showQuickList(MyApp.getContext());
                                        break;
                                    case R.id.bt_voice:
                                        ActionNormalSDK.getInstance().closeNotification(MyApp.getContext());
                                        MyApp.getInstance().startListener();
                                        break;
                                    // Cancels by the ID the SDK hands back but does not write the
                                    // stored flag, so getNoticValue still returns true afterwards.
                                    case R.id.id_auto_close:
                                        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), notificationId);
                                        break;
                                }
                            }
                        },
                        R.id.bt_voice, R.id.bt_menu, R.id.id_auto_close);
                break;
        }
    }

    public void hide(NoticEnum ne) {
        setNoticValue(MyApp.getContext(), ne, false);
        YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), ne.getNoticID());
    }


    public static void setNoticValue(Context context, NoticEnum ne, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NoticManager", Context.MODE_PRIVATE);
        // The key is the prefix plus the constant's name, e.g. setNoticValueWakeNotic, and commit
        // writes synchronously before returning.
        sharedPreferences.edit().putBoolean("setNoticValue" + ne.toString(), value).commit();
    }

    public static boolean getNoticValue(Context context, NoticEnum ne) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NoticManager", Context.MODE_PRIVATE);
        // Returns false for a constant that has never been written.
        return sharedPreferences.getBoolean("setNoticValue" + ne.toString(), false);
    }
}
