/*
 * Converts command icons between Bitmap and Base64 text, and writes images into the app's private
 * files/img directory. Icons go out as lossless PNG Base64 with no line breaks. They come back
 * through stringToBitMap, which reports every unusable input as null, and setAutoIcon turns that
 * null into the default drawable.
 */
package com.telvalix.xzmtimevoice.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 指令图标：Bitmap 与 Base64 PNG 字符串互转，以及保存图片到APP私有目录
 */
public class ImgUtil {

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100; the output is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** 空字符串或无法解码时返回 null */
    public static Bitmap stringToBitMap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            // decodeByteArray also returns null when the bytes are valid Base64 but do not form an
            // image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 图标为空（或无法解码）时显示默认图标 icon_small */
    public static void setAutoIcon(ImageView imageView, String icon) {
        Bitmap bitmap = stringToBitMap(icon);
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.icon_small);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** 等比缩放到指定宽度 */
    public static Bitmap zoomImgWidth(Bitmap bitmap, int width) {
        // The height keeps the aspect ratio, is rounded and is at least 1; a 400x300 bitmap zoomed
        // to width 200 becomes 200x150.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    /** 保存到 files/img/ 下，返回文件路径；失败返回 null */
    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File dir = new File(MyApp.getContext().getFilesDir(), "img");
        // Creates files/img when it is missing; an existing folder is left as it is.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // compress writes straight into the file stream, which closes when the try block ends.
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
