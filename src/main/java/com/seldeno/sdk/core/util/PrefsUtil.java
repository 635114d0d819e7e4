/*
 * Reads and writes single values in one private preferences file, choosing the typed getter or
 * putter by the runtime class of the default or new value. getParam and setParam forward to get
 * and put unchanged.
 */
package com.seldeno.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters and times kept in the "share_times" preferences, typed by the default value: String,
 * Integer, Long, Float or Boolean.
 */
public final class PrefsUtil {
    private static final String FILE = "share_times";

    private PrefsUtil() {
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // A key stored under another type than the default's makes the typed getter throw
        // ClassCastException; a null default falls through to getString.
        if (defaultValue instanceof Integer) return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return prefs.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Boolean) return prefs.getBoolean(key, (Boolean) defaultValue);
        return prefs.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        // commit blocks until the write reaches storage and reports success, unlike apply.
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void setParam(Context context, String key, Object value) {
        put(context, key, value);
    }
}
