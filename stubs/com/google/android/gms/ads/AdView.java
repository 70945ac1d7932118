package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Stand-in for AdMob's banner view: a plain coloured box.
 */
public class AdView extends FrameLayout {

    private final String adUnitId;

    public AdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /**
     * The request is ignored and nothing is fetched; each call adds another box.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.banner(this, "AdMob", adUnitId);
    }
}
