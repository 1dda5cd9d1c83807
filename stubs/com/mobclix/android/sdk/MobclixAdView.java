/*
 * Stand-in for the Mobclix banner SDK (com.mobclix.android.sdk), which cannot be had here: the
 * banner view type its listener receives. It loads nothing and shows an empty view.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

public class MobclixAdView extends View {

    public MobclixAdView(Context context) {
        super(context);
    }
}
