/*
 * Switches the device torch on and off, choosing the API by OS level. On Marshmallow and later it
 * calls CameraManager.setTorchMode on camera id "0"; on earlier versions it opens the legacy
 * Camera, sets torch flash mode and starts a preview, keeping that camera held until close()
 * releases it. The status flag holds the last switch this object made, so open() and close() do
 * nothing when already in the requested state, and converse() flips between them.
 */
package com.telvalix.xzmtimevoice.Auto.As;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * 闪光灯的切换
 *
 */
public class FlashUtils {

    /**
     * 闪光灯操作对象
     */
    private Camera mCamera = null;
    /**
     * Tracks what this object last set (a failed switch-on leaves it off), not the torch's real
     * state; open() and close() return early on it, so a torch changed elsewhere is not seen here.
     */
    private boolean status = false;
    /**
     * Obtained only on Lollipop and later, but used only on the Marshmallow branch, where it has
     * always been set.
     */
    private CameraManager manager;
    private Context context;

    public FlashUtils(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;

    }

    /**
     *     打开闪光灯
     */
    public void open() {
        if (status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On failure it returns before status is set, so the object still reports off and a
            // later open() tries again.
            try {
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            // If no flash feature is listed, no camera is opened, yet status still becomes true
            // below.
            for (FeatureInfo feature : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                    // Reuses an already open camera, so a repeated call does not open a second
                    // one.
                    if (mCamera == null) {
                        mCamera = Camera.open();
                    }
                    Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                }
            }
        }
        status = true;
    }

    /**
     *关闭闪光灯
     */
    public void close() {
        if (!status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                // Nulling after release lets the next open() call Camera.open() afresh instead of
                // using a released object.
                mCamera = null;
            }
        }
        status = false;

    }

    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }

    public boolean getState(){
        return status;
    }


}
