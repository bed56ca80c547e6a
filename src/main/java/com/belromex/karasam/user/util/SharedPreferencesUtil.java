/*
 * Reads and writes string and int values in one private preferences file, opened through
 * Main.appContext on each call.
 */
package com.belromex.karasam.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belromex.common.common.Config;
import com.belromex.karasam.user.Main;

/**
 * The app's one preferences file, Config.sharedPreferenceKey. Saving a null string removes it.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences preferences() {
        // Android caches the SharedPreferences object per file name, so reopening it on every call
        // returns the same instance.
        return Main.appContext.getSharedPreferences(Config.sharedPreferenceKey, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a loadString right
        // afterwards already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static String loadString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int loadInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    /**
     * After removal, a load of this key returns the default passed to it.
     */
    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
