/*
 * Reads and writes the voice settings in one private SharedPreferences file, with every value
 * stored as a string, so VoiceSDK parses the numeric ones each time it speaks or listens. Getters
 * return the default when a key was never written. Setters use apply, so a later read sees the new
 * value at once while the disk write happens in the background.
 */
package com.teltevio.voicelibrary;

import android.content.Context;

/**
 * Voice settings kept as strings in SharedPreferences. Pitch, speed and volume are 0-100 (50 is
 * normal); the two timeouts are in milliseconds.
 */
public class VoiceData {
    /**
     * Every getter and setter goes through this one file name, so changing it leaves the settings
     * already stored unreachable.
     */
    private static final String FILE = "voice_data";

    private static String get(Context context, String key, String def) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }

    private static void set(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    //发音人
    public static String getPeople(Context context) {
        return get(context, "people", "xiaoyan");
    }

    public static void setPeople(Context context, String value) {
        set(context, "people", value);
    }

    //音调
    public static String getFre(Context context) {
        // "50" maps to an engine factor of 1.0 in VoiceSDK.rate, and the value must parse as an
        // integer.
        return get(context, "fre", "50");
    }

    public static void setFre(Context context, String value) {
        set(context, "fre", value);
    }

    //语速
    public static String getSpeed(Context context) {
        return get(context, "speed", "50");
    }

    public static void setSpeed(Context context, String value) {
        set(context, "speed", value);
    }

    //音量
    public static String getVoice(Context context) {
        return get(context, "voice", "50");
    }

    public static void setVoice(Context context, String value) {
        set(context, "voice", value);
    }

    //mandarin, cantonese or en_us
    public static String getLanguage(Context context) {
        return get(context, "language", "mandarin");
    }

    public static void setLanguage(Context context, String value) {
        set(context, "language", value);
    }

    //开始说话前的静音超时
    public static String getQuietTime(Context context) {
        // After 4000 ms of silence before speech, a recognition ends with an empty result; 0 turns
        // that timer off.
        return get(context, "quiet_time", "4000");
    }

    public static void setQuietTime(Context context, String value) {
        set(context, "quiet_time", value);
    }

    //说完话后的停止超时
    public static String getStopTime(Context context) {
        return get(context, "stop_time", "1000");
    }

    public static void setStopTime(Context context, String value) {
        set(context, "stop_time", value);
    }
}
