/*
 * Loading fails only for a null or empty unit id, with the fixed code 3, and the request is
 * ignored.
 */
package com.google.android.gms.ads;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Stand-in for AdMob's interstitial; no ad service is reached (see adstandin.AdStandIn).
 */
public class InterstitialAd {

    public interface Listener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdOpened();

        void onAdClicked();

        void onAdClosed();
    }

    private final Context context;
    private final String adUnitId;
    private Listener listener;

    public InterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(3));
    }

    public void show() {
        AdStandIn.show(context, "AdMob", adUnitId,
                () -> listener.onAdOpened(), () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }
}
