// Stand-in for com.youyi.yyviewsdklibrary (YY view SDK): typed toasts, callable from any thread (written for this project from its call sites).
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void err(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    private static void show(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(YYSDK.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
