/*
 * A NumberPicker that shows its values as two-digit text while storing plain ints, so showValue
 * and getNowValue convert between "08" and 8 in both directions.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 时、分、秒选择器，值以两位数字符串存取（"00"）。
 * 范围按布局里的 id 决定：id 名含 hour 的为 00-23，其余为 00-59。
 */
public class TextConfigNumberPicker extends NumberPicker {

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int max = 59;
        // getId() already returns the android:id from the layout XML here; with no id the range
        // stays 0-59.
        if (getId() != NO_ID && getResources().getResourceEntryName(getId()).contains("hour")) {
            max = 23;
        }
        // Index equals value, so position 7 displays "07".
        String[] values = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            values[i] = format(i);
        }
        setMinValue(0);
        setMaxValue(max);
        setDisplayedValues(values);
        //不弹出输入键盘
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    private static String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * 显示给定的值，如 "08"
     */
    public void showValue(String value) {
        // "08" parses to 8; text that is not a number throws NumberFormatException.
        setValue(Integer.parseInt(value.trim()));
    }

    /**
     * 当前值，两位数字符串
     */
    public String getNowValue() {
        return format(getValue());
    }
}
