package com.teltevio.voicelibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    /**
     * Shows a dialog in the middle of the screen with the given layout as its content and returns
     * it, so the caller can look up the layout's views.
     */
    public static Dialog createCenterDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 85% of the screen, e.g. 1080 px gives 918 px. It multiplies before
            // dividing, so integer math keeps the fraction.
            lp.width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }
}
