/*
 * Stand-in for the Tapjoy SDK (com.tapjoy), which cannot be had here: the connect request is
 * accepted and nothing is reported.
 */
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

    /**
     * Empty here; the real call contacts Tapjoy's servers.
     */
    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
    }
}
