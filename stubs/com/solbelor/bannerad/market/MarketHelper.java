/*
 * Stand-in for the publisher's banner-ad library (com.solbelor.bannerad), which cannot be had here:
 * opens a package's store page (market://details?id=PACKAGE) with an ACTION_VIEW intent.
 */
package com.solbelor.bannerad.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketHelper {

    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device: nothing opens.
            e.printStackTrace();
        }
    }
}
