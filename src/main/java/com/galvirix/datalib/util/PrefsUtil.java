/*
 * Thin static wrappers over the app's default SharedPreferences: a getter and setter per value
 * type, plus contains and clear. Each write uses commit, which writes to disk synchronously on the
 * calling thread and whose boolean result is discarded. Getters return the supplied default when
 * the key is absent.
 */
package com.galvirix.datalib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtil {
	/**
	 * Shared key names; the type stored under each key is set by the callers that write it.
	 */
	public static final String KEY_SCAN_APPLIST_TIME = "scan_applist_info_time";
    public static final String KEY_AUTOLOGIN = "autologin";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_APP_CHANNEL = "app_channel";
    public static final String KEY_SCREENSHOT_RECORD = "screenshotrecord";

    public static boolean contains2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    /**
     * Throws ClassCastException if the key holds a non-string value, as each other getter does for
     * a type other than its own.
     */
    public static String getString2(Context context, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, value);
    }

    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean2(Context context, String key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, value);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt2(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putFloat2(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat2(Context context, String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    }

    public static void putLong2(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static long getLong2(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    /**
     * Removes every key in the default preferences, including keys other code wrote, not only the
     * constants above.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
        e.clear();
        e.commit();
    }

}
