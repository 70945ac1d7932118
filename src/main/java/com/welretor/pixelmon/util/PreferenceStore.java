package com.welretor.pixelmon.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences, such as the config under "app_preferences".
 */
public class PreferenceStore {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** Gives null when nothing is stored under key. */
    public static String load(Context context, String key) {
        return preferences(context).getString(key, null);
    }
}
