// Stand-in for com.youyi.yypermissionlibrary (YY permission SDK): transparent screen that states the purpose and
// asks for the permissions YYPerUtils holds (written for this project from its call sites).
package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

public class YYPerActivity extends Activity {
    private OnPerListener mListener;
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = YYPerUtils.sListener;
        YYPerUtils.sListener = null;
        final String[] permissions = YYPerUtils.sPermissions;
        if (mListener == null || permissions == null) {
            finish();
            return;
        }
        mDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("权限申请").setMessage(YYPerUtils.sPurpose).setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, 1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        done(false, "用户取消授权");
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    // Refused for good: only the app's settings page can grant it now.
                    YYPerUtils.startSettings(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                }
                done(false, "权限被拒绝");
                return;
            }
        }
        done(grantResults.length > 0, grantResults.length > 0 ? "已授权" : "授权被中断");
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        done(false, "授权被中断");
        super.onDestroy();
    }

    private void done(boolean granted, String msg) {
        if (mListener != null) {
            mListener.result(granted, msg);
            mListener = null;
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
