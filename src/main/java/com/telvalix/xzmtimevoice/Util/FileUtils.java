/*
 * Text file helpers that always use UTF-8, plus Base64 encoding for share passwords. saveAPPFile
 * writes under the app's private files/file directory by way of saveStringToFile. getStringSize
 * measures text the same way it is written, so the size matches the bytes stored.
 */
package com.telvalix.xzmtimevoice.Util;

import android.util.Base64;

import com.telvalix.xzmtimevoice.AD.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** 按 UTF-8 读出整个文件；读取失败返回 null */
    public static String readFileToString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1 and decodes only after collecting every
            // chunk, so a multi-byte character split across two chunks still decodes correctly.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 按 UTF-8 覆盖写入文件 */
    public static void saveStringToFile(String content, File file) throws IOException {
        // FileOutputStream truncates an existing file, so earlier content is replaced rather than
        // appended.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 把文字保存为APP私有目录 files/file/ 下的文件（文件名里的 / 换成 _），返回文件路径；失败返回 null
     */
    public static String saveAPPFile(String fileName, String content) {
        File dir = new File(MyApp.getContext().getFilesDir(), "file");
        dir.mkdirs();
        // A slash would be read as a directory separator; for example, "a/b" is stored as "a_b".
        File file = new File(dir, fileName.replace('/', '_'));
        try {
            saveStringToFile(content, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 文字按 UTF-8 编码后的字节数 */
    public static int getStringSize(String str) {
        return str == null ? 0 : str.getBytes(StandardCharsets.UTF_8).length;
    }

    /** 分享密码的编码：UTF-8 后 Base64 */
    public static String encode(String str) {
        // NO_WRAP keeps the result on one line with no line breaks.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** encode 的逆过程；不是 Base64 的文字原样返回 */
    public static String decode(String str) {
        try {
            // Text that is not valid Base64 throws IllegalArgumentException and comes back
            // unchanged. Text that happens to be valid Base64 is decoded even if encode never
            // produced it.
            return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return str;
        }
    }
}
