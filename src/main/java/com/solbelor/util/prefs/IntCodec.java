/*
 * Typed put and get helpers over the private preferences file named by PREFS_NAME. Nothing is
 * cached, so each call fetches the file again through the given Context. Every put opens its own
 * editor and commits it synchronously, so the value is stored before the call returns, but a run
 * of puts is not one atomic write.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key/value store, kept in a single SharedPreferences file. Every getter returns
 * its default when the key has not been written yet.
 */
public class IntCodec {
    private static final String PREFS_NAME = "game_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static int readInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
