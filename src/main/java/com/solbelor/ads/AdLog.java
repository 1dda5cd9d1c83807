/*
 * Sends ads messages to Android's log under one tag, at debug or info level; String.valueOf keeps
 * Log from ever getting a null message.
 */
package com.solbelor.ads;

import android.util.Log;

/**
 * Log output of the ads layer. A null message (e.g. an exception without one) is logged as "null".
 */
public class AdLog {

    private static final String TAG = "Ads";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
