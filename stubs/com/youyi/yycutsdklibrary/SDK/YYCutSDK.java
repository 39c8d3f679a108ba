// Stand-in for com.youyi.yycutsdklibrary (YY image crop SDK): crops a picture file to its centre square
// (written for this project from its call sites).
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class YYCutSDK {
    public enum CutShape {Squar}

    public interface OnYYCutListener {
        void result(boolean isOK, String path, Bitmap bitmap);
    }

    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    /** save true writes the result next to the source as "<name>_cut.jpg" and reports that path. */
    public void cut(String path, boolean save, CutShape shape, OnYYCutListener listener) {
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null, null);
            return;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        String outPath = null;
        if (save) {
            File in = new File(path);
            String name = in.getName();
            int dot = name.lastIndexOf('.');
            File out = new File(in.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_cut.jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                outPath = out.getAbsolutePath();
            } catch (Exception e) {
                listener.result(false, null, null);
                return;
            }
        }
        listener.result(true, outPath, square);
    }
}
