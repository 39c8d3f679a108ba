// Stand-in for com.youyi.yyviewsdklibrary (YY view SDK): init, toast, signature check, app chooser, list menus and
// the maker's share pages (written for this project from its call sites).
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YYSDK {
    // The maker's pages are served on the host the system property xzm.host names (the app's server setting).
    private static String host() {
        return System.getProperty("xzm.host", "https://files.example");
    }
    private static final YYSDK INSTANCE = new YYSDK();
    private Application mApp;

    public enum YToastEnum {err}

    public interface OnAppChoseListener {
        void result(boolean chosen, AppBean appBean);
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mApp = app;
    }

    public Context getContext() {
        return mApp;
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case err:
                ToastUtil.err(msg);
                break;
        }
    }

    /** True only when a signing certificate of the installed package matches the expected one. */
    public boolean isRightSign(SignEnum signEnum) {
        if (mApp == null || signEnum.certSha256.isEmpty()) {
            return false;
        }
        try {
            PackageManager pm = mApp.getPackageManager();
            Signature[] sigs;
            if (Build.VERSION.SDK_INT >= 28) {
                android.content.pm.SigningInfo info = pm.getPackageInfo(mApp.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                sigs = info == null ? null : info.getApkContentsSigners();
            } else {
                sigs = pm.getPackageInfo(mApp.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (sigs == null) {
                return false;
            }
            for (Signature sig : sigs) {
                byte[] d = MessageDigest.getInstance("SHA-256").digest(sig.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : d) {
                    hex.append(String.format("%02X", b));
                }
                if (hex.toString().equalsIgnoreCase(signEnum.certSha256)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Lists the launchable apps; a pick reports (true, app), a cancel (false, null). */
    public void choseAPP(Context context, String title, final OnAppChoseListener listener) {
        final PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        final Map<ResolveInfo, String> label = new HashMap<>();
        for (ResolveInfo ri : apps) {
            label.put(ri, ri.loadLabel(pm).toString());
        }
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return label.get(a).compareTo(label.get(b));
            }
        });
        final String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label.get(apps.get(i));
        }
        AlertDialog dialog = builder(context).setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ResolveInfo ri = apps.get(which);
                        listener.result(true, new AppBean(labels[which], ri.activityInfo.packageName, ri.loadIcon(pm)));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.result(false, null);
                    }
                }).create();
        show(context, dialog);
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        AlertDialog dialog = builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSelect(which, items[which]);
                    }
                }).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        show(context, dialog);
    }

    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            MenuItem item = popup.getMenu().add(0, i, i, items[i]);
            if (icons != null && i < icons.length) {
                item.setIcon(icons[i]);
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), items[item.getItemId()]);
                return true;
            }
        });
        popup.show();
    }

    public void jumpShareList(Activity activity) {
        openWeb(activity, host() + "/sdk/share-list.html?pkg=" + activity.getPackageName());
    }

    public void jumpShareSDK(Activity activity) {
        openWeb(activity, host() + "/sdk/sdk-list.html?pkg=" + activity.getPackageName());
    }

    private void openWeb(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtil.err("没有可以打开网页的应用");
        }
    }

    private static AlertDialog.Builder builder(Context context) {
        return new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    /** Outside an activity the dialog goes into an overlay window (the callers check the overlay permission). */
    private static void show(Context context, Dialog dialog) {
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }
}
