/*
 * Stand-in for the AdMob banner SDK (com.google.ads), which cannot be had here: a banner view that
 * loads nothing and shows an empty view. Only the members the game calls.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    private final AdSize adSize;

    private final String adUnitId;

    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads nothing: no ad network is reachable, and the caller's listener only logs.
     */
    public void loadAd(AdRequest request) {
    }
}
