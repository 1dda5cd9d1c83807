/*
 * Stand-in for the Smartmad banner SDK (com.madhouse.android.ads), which cannot be had here: a
 * banner view that loads nothing and shows an empty view. Only the members the game calls.
 */
package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final String adId;

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs, int defStyle, String adId,
                  int refreshInterval, int animation, int bannerType, boolean testMode) {
        super(context, attrs, defStyle);
        this.adId = adId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
