/*
 * Stand-in for the AdMob banner SDK (com.google.ads), which cannot be had here: the banner
 * listener the game implements. The stand-in AdView never calls it, since it loads nothing.
 */
package com.google.ads;

public interface AdListener {

    void d(Ad ad);

    void c(Ad ad);

    void b(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onReceiveAd(Ad ad);
}
