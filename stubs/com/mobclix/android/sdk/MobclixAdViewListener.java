/*
 * Stand-in for the Mobclix banner SDK (com.mobclix.android.sdk), which cannot be had here: the
 * banner listener the game implements. The stand-in view never calls it.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

    void onFailedLoad(MobclixAdView adView, int errorCode);

    void b(MobclixAdView adView);

    void a(MobclixAdView adView, String text);

    boolean a(MobclixAdView adView, int code);

    void onSuccessfulLoad(MobclixAdView adView);

    String b();

    String a();
}
