/*
 * Stores and reads single values in one private preferences file named by Constant.FILE_NAME. put
 * picks the editor method from the runtime type of the value, and get picks the getter from the
 * runtime type of the default, so a value must be read back with a default of the same type it was
 * written with.
 */
package com.vallelor.mars.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallelor.mars.common.constant.Constant;

/**
 * Reads and writes the app's one preferences file, by the type of the value or of the default.
 */
public class SharedPreferencesUtils {

    /**
     * Each call opens its own editor and commits a single key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its text: a Double 1.5 becomes "1.5", and a null value
            // becomes the string "null", not a removal.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    /**
     * Callers cast the result. A type mismatch throws ClassCastException, e.g. after put(key, 5),
     * get(key, "") fails.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unsupported default reads the key as a string with null as the fallback.
        return sp.getString(key, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Constant.FILE_NAME, Context.MODE_PRIVATE);
    }
}
