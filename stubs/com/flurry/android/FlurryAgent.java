/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android), which cannot be had here: sessions
 * are started and ended without reporting anything.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
