/*
 * Parses typed numbers leniently: " 42 " gives 42, while "4.2" or the out-of-range "2147483648"
 * both give 0, the same as a real "0".
 */
package com.telvalix.xzmtimevoice.Util;

public class MathUtils {
    /**
     * 把输入的文字转为整数（去掉首尾空格）；空或不是整数时返回 0
     */
    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
