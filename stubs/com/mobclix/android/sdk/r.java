/*
 * Stand-in for the Mobclix banner SDK (com.mobclix.android.sdk), which cannot be had here: the
 * banner view class the game creates. It loads nothing and shows an empty view.
 */
package com.mobclix.android.sdk;

import android.content.Context;

public class r extends MobclixAdView {

    private MobclixAdViewListener listener;

    public r(Context context) {
        super(context);
    }

    /** Sets the listener; the stand-in never calls it, since it loads nothing. */
    public void a(MobclixAdViewListener listener) {
        this.listener = listener;
    }

    /** Requests a new ad: loads nothing. */
    public void f() {
    }
}
