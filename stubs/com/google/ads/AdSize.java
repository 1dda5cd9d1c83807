/*
 * Stand-in for the AdMob banner SDK (com.google.ads), which cannot be had here: the banner size
 * constant the game passes to AdView.
 */
package com.google.ads;

public class AdSize {

    /** The standard banner size. */
    public static final AdSize a = new AdSize();

    private AdSize() {
    }
}
