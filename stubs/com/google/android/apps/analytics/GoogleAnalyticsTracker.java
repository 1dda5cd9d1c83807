/*
 * Stand-in for the Google Analytics tracker SDK (com.google.android.apps.analytics), which cannot
 * be had here: one shared tracker whose session and page views report nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

    private static GoogleAnalyticsTracker instance;

    public static GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    /**
     * Does nothing here; the real tracker begins a session and later dispatches its page views.
     */
    public void startNewSession(String accountId, Context context) {
    }

    public void trackPageView(String page) {
    }

    public void b() {
    }

    public void d() {
    }
}
