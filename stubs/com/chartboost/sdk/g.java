/*
 * Stand-in for the Chartboost interstitial SDK (com.chartboost.sdk), which cannot be had here: the
 * callback the game implements. The stand-in client never calls it.
 */
package com.chartboost.sdk;

import android.view.View;

public interface g {

    boolean d();

    boolean d(View view);

    void c(View view);

    boolean c();

    boolean a(View view);

    boolean a();

    void b(View view);

    void b();

    void f(View view);

    void e(View view);

    void e();
}
