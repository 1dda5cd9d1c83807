/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android), which cannot be had here: the call
 * the game makes just before it exits. Nothing is reported.
 */
package com.flurry.android;

import android.content.Context;

public class f {

    public static void a(Context context) {
    }
}
