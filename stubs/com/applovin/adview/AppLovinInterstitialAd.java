/*
 * Stand-in for the AppLovin interstitial SDK (com.applovin.adview), which cannot be had here: no ad
 * network is reachable, so showing an interstitial shows nothing.
 */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {

    public static void show(Activity activity) {
    }
}
