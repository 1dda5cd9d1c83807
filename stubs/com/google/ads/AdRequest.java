/*
 * Stand-in for the AdMob banner SDK (com.google.ads), which cannot be had here: an ad request with
 * no options, and the error code type its listener receives.
 */
package com.google.ads;

/**
 * ErrorCode here has no constants, unlike AdMob's, which lists codes such as NO_FILL.
 */
public class AdRequest {

    public AdRequest() {
    }

    /** Why an ad was not received; the stand-in never reports one. */
    public enum ErrorCode {
    }
}
