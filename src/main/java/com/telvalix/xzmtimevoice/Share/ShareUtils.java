/*
 * An eagerly created singleton that hands a shared file's download to HttpUtilXYPro, keyed by the
 * file's ID, with the caller's listener receiving the outcome.
 */
package com.telvalix.xzmtimevoice.Share;

import android.content.Context;
import android.content.Intent;

import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

public class ShareUtils {
    private static final String TAG = "ShareUtils";
    private static final ShareUtils ourInstance = new ShareUtils();

    public static ShareUtils getInstance() {
        return ourInstance;
    }

    private ShareUtils() {
    }
    private Intent mIntent;

    //分享下载
    public void downShareFile(Context context, FileBean fileBean, OnBasicListener onBasicListener) {

        boolean isSelf = AutoUtils.isSelfData(fileBean);

        // Only the file ID is passed on. fileBean must be non-null because its fields are read
        // here.
        HttpUtilXYPro.getInstance().downFile(context,fileBean.getFile_id(),onBasicListener);


    }

}
