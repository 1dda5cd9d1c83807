/*
 * Stand-in for the Chartboost interstitial SDK (com.chartboost.sdk), which cannot be had here: the
 * shared client the game configures (callback, app id, signature) and asks for an interstitial. No
 * ad network is reachable, so it shows nothing and calls no callback.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class f {

    private static f shared;

    private Activity activity;

    private g callback;

    private String appId;

    private String signature;

    /** The shared client, bound to the given activity. */
    public static f a(Activity activity) {
        if (shared == null) {
            shared = new f();
        }
        shared.activity = activity;
        return shared;
    }

    public void a(g callback) {
        this.callback = callback;
    }

    public void a(String appId) {
        this.appId = appId;
    }

    public void b(String signature) {
        this.signature = signature;
    }

    /** Starts the session: nothing to reach here. */
    public void d() {
    }

    /** Shows an interstitial: nothing to show here. */
    public void e() {
    }
}
