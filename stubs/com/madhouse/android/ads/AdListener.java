/*
 * Stand-in for the Smartmad banner SDK (com.madhouse.android.ads), which cannot be had here: the
 * banner listener the game implements. The stand-in AdView never calls it, since it loads nothing.
 */
package com.madhouse.android.ads;

public interface AdListener {

    void onAdFullScreenStatus(boolean fullScreen);

    void onAdEvent(AdView adView, int code);
}
