package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Stand-in for Facebook Audience Network's banner view: a plain coloured box.
 */
public class AdView extends FrameLayout {

    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        AdStandIn.banner(this, "Facebook", placementId);
    }
}
