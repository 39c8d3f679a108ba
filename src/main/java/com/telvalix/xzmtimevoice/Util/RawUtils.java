/*
 * Copies each resource id in RAW_FILES out of the APK, naming each copy after its resource entry
 * name and streaming it in 8 KB chunks.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.content.res.Resources;

import com.telvalix.xzmtimevoice.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 首次启动时把APP打包的 raw 资源复制到 files/raw/ 下（文件名为资源名）
 */
public class RawUtils {
    /** APP打包的 raw 资源；本APP目前没有打包任何 raw 文件 */
    private static final int[] RAW_FILES = {};

    public static void getAllRawFile() {
        Context context = MyApp.getContext();
        Resources res = context.getResources();
        File dir = new File(context.getFilesDir(), "raw");
        for (int id : RAW_FILES) {
            // The directory is created inside the loop, so it appears only when there is at least
            // one resource to copy.
            dir.mkdirs();
            File file = new File(dir, res.getResourceEntryName(id));
            // Both streams close on every path. An existing copy is overwritten, and an
            // IOException on one file is logged before the loop moves on to the next.
            try (InputStream in = res.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
