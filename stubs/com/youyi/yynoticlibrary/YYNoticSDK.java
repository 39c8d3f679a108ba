// Stand-in for com.youyi.yynoticlibrary (YY notification SDK): posts a notification built from a layout as
// RemoteViews and reports clicks on chosen views (written for this project from its call sites).
package com.youyi.yynoticlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class YYNoticSDK {
    private static final YYNoticSDK INSTANCE = new YYNoticSDK();
    private static final String CHANNEL = "yynotic";
    private static final String EXTRA_NOTIC = "noticID";
    private static final String EXTRA_VIEW = "viewID";
    private final SparseArray<OnRemoteViewClickListener> mListeners = new SparseArray<>();
    private Context mContext;
    private String mAction;
    private BroadcastReceiver mReceiver;

    public interface OnRemoteViewClickListener {
        void click(int notificationId, int viewId);
    }

    public static YYNoticSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (mContext != context.getApplicationContext()) {
            mReceiver = null; // registered on another Application (a new one gets its own receiver)
        }
        mContext = context.getApplicationContext();
        mAction = mContext.getPackageName() + ".YYNOTIC_CLICK";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, "常驻通知", NotificationManager.IMPORTANCE_LOW);
            manager(mContext).createNotificationChannel(channel);
        }
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int noticId = intent.getIntExtra(EXTRA_NOTIC, 0);
                    OnRemoteViewClickListener listener = mListeners.get(noticId);
                    if (listener != null) {
                        listener.click(noticId, intent.getIntExtra(EXTRA_VIEW, 0));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(mAction);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
        }
    }

    /**
     * Posts notification id from layoutId; a tap on any of clickIds reaches listener.
     * cancelable false keeps it ongoing; alert false alerts only on the first post.
     */
    public void view(Context context, int id, int layoutId, int smallIcon, boolean cancelable, boolean alert,
                     OnRemoteViewClickListener listener, int... clickIds) {
        if (mReceiver == null) {
            init(context);
        }
        RemoteViews views = new RemoteViews(mContext.getPackageName(), layoutId);
        for (int viewId : clickIds) {
            Intent intent = new Intent(mAction).setPackage(mContext.getPackageName())
                    .putExtra(EXTRA_NOTIC, id).putExtra(EXTRA_VIEW, viewId);
            views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(mContext, 31 * id + viewId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        mListeners.put(id, listener);
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(smallIcon)
                .setCustomContentView(views)
                .setOngoing(!cancelable)
                .setAutoCancel(cancelable)
                .setOnlyAlertOnce(!alert)
                .build();
        manager(mContext).notify(id, notification);
    }

    public void cancelNotic(Context context, int id) {
        mListeners.remove(id);
        manager(context).cancel(id);
    }

    public void destroy() {
        if (mContext == null) {
            return;
        }
        for (int i = 0; i < mListeners.size(); i++) {
            manager(mContext).cancel(mListeners.keyAt(i));
        }
        mListeners.clear();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
