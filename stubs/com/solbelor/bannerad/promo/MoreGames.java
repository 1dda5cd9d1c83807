/*
 * Stand-in for the publisher's banner-ad library (com.solbelor.bannerad), which cannot be had here:
 * the "more games" promotion, which opens the package's store page.
 */
package com.solbelor.bannerad.promo;

import android.app.Activity;

import com.solbelor.bannerad.market.MarketHelper;

public class MoreGames {

    public static void show(Activity activity, String packageName) {
        MarketHelper.openMarket(activity, packageName);
    }
}
