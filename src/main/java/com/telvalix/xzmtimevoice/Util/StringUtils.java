/*
 * Removes every occurrence of each given substring from a string, in argument order.
 */
package com.telvalix.xzmtimevoice.Util;

public class StringUtils {
    public static String replaceMethod(String s, String... params) {
        String rs = s;
        for (String p : params) {
            // Removals run in sequence on the running result, so "abc" with ("b", "ac") gives "ac"
            // and then "".
            rs = rs.replace(p, "");
        }
        return rs;
    }
}
