// Stand-in for com.youyi.yychosesdk (YY photo chooser SDK): takes a photo or picks pictures through the platform's
// camera and gallery (written for this project from its call sites).
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {
    static OnSelectListener sListener;
    private final Context mContext;

    public interface OnSelectListener {
        /** origin is true: the paths are the original pictures, not compressed copies. */
        void onResult(ArrayList<Photo> photos, boolean origin);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void camera(OnSelectListener listener) {
        start(listener, new Intent(mContext, YYChoseActivity.class).putExtra(YYChoseActivity.EXTRA_CAMERA, true));
    }

    /** gif false keeps to still pictures (JPEG, PNG, WebP); count above 1 allows several. */
    public void chosePic(boolean gif, int count, OnSelectListener listener) {
        start(listener, new Intent(mContext, YYChoseActivity.class)
                .putExtra(YYChoseActivity.EXTRA_GIF, gif).putExtra(YYChoseActivity.EXTRA_COUNT, count));
    }

    private void start(OnSelectListener listener, Intent intent) {
        sListener = listener;
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
