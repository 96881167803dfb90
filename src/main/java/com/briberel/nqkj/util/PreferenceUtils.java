/*
 * Reads and writes single string values in private SharedPreferences files chosen by name.
 */
package com.briberel.nqkj.util;

import android.content.Context;

/**
 * Reads and writes strings in a named SharedPreferences file.
 */
public class PreferenceUtils {

    public static String readString(Context context, String fileName, String key) {
        // A key that is missing gives null.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // apply writes to disk asynchronously, so there is no result to check.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
