/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager; both
 * calls quietly do nothing when that service is unavailable.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordUtils {
    public static void openKeybord(Context context, EditText editText) {
        // Focus comes first because showSoftInput only acts on the view that currently holds input
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
