/*
 * Saves and reads values in one private SharedPreferences file. saveData picks the typed putter
 * from the value's runtime type, and getData picks the typed getter from the default's type. Call
 * init before first use to choose another file name; every later call shares that name.
 */
package com.brirador.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in one preferences file, named by init; the type of a value read is the type of
 * its default (String, Integer, Long, Float or Boolean).
 */
public class SPUtil {
    /**
     * The file name used until init changes it.
     */
    private static String sName = "sp_data";

    private SPUtil() {
    }

    public static void init(String name) {
        sName = name;
    }

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text, so it reads back
            // only through a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a read that follows in the same process
        // already sees the new value.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default also lands here and returns null for a missing key; a default of any
        // other unlisted type throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(sName, Context.MODE_PRIVATE);
    }
}
