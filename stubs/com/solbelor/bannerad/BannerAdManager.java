/*
 * Stand-in for the publisher's banner-ad library (com.solbelor.bannerad), which cannot be had here:
 * its start-up call. No banner network is reachable, so it sets nothing up.
 */
package com.solbelor.bannerad;

import android.content.Context;

public class BannerAdManager {

    public static void init(Context context) {
    }
}
