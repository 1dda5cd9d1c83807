/*
 * Static helper that routes error messages straight to android.util.Log.e, adding nothing.
 */
package com.solbelor.dragon.util;

import android.util.Log;

/**
 * Writes a message to the error log under the given tag.
 */
public class DebugLog {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
