package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Stand-in for AdMob's banner view, under the name the app calls it by: a plain coloured box.
 */
public class e extends FrameLayout {

    private final String adUnitId;

    public e(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void a(c request) {
        AdStandIn.banner(this, "AdMob", adUnitId);
    }
}
