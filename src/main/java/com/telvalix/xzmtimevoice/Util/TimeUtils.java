/*
 * Formats the current time in the patterns the timers compare against, and builds numeric IDs that
 * never repeat a millisecond within one process.
 */
package com.telvalix.xzmtimevoice.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeUtils {
    private static final Random RANDOM = new Random();
    private static long sLastStamp;

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 当前日期时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** 当前时分秒 "HH:mm:ss" */
    public static String getCurrentHour() {
        return format("HH:mm:ss", new Date());
    }

    /** 与定时触发里保存的 time 同一格式 "HH:mm:ss" */
    public static String getAlarmTime() {
        return getCurrentHour();
    }

    /** 今天是星期几，与定时触发的 week 数字相同："0".."6"，0 为星期日 */
    public static String getWeekDay() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Monday, for example, is 2, giving "1".
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** 文件名用的ID：时间戳（yyyyMMddHHmmssSSS，进程内严格递增）加4位随机数，只含数字 */
    public static String createID() {
        long stamp;
        synchronized (TimeUtils.class) {
            // Two calls in the same millisecond 1000 get stamps 1000 and 1001; a clock that steps
            // back still yields last + 1.
            stamp = Math.max(System.currentTimeMillis(), sLastStamp + 1);
            sLastStamp = stamp;
        }
        // 17 timestamp digits plus 4 zero-padded random digits make 21 digits; a random 42, for
        // example, adds "0042".
        return format("yyyyMMddHHmmssSSS", new Date(stamp)) + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    public static String createAutoID() {
        return "auto" + createID();
    }

    public static String createActionID() {
        return "action" + createID();
    }
}
