/*
 * Stand-in for the AdMob banner SDK (com.google.ads), which cannot be had here: the ad handed to
 * listener callbacks (a type only).
 */
package com.google.ads;

public interface Ad {
}
