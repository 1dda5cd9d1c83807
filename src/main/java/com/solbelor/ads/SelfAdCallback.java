/*
 * A no-argument hook through which the ads layer shows the game's own ad.
 */
package com.solbelor.ads;

/**
 * Shows the game's own ad when AdConfig.showInterstitial picks the self-ads band.
 */
public interface SelfAdCallback {
    public void show();
}
