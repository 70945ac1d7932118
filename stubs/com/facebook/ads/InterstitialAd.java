/*
 * Loading fails only for a null or empty placement id, and show opens a plain dialog whether or
 * not a load succeeded.
 */
package com.facebook.ads;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Stand-in for Facebook Audience Network's interstitial; no ad service is reached.
 */
public class InterstitialAd {

    public interface InterstitialAdListener {
        void onAdLoaded();

        void onError(String message);

        void onInterstitialDisplayed();

        void onAdClicked();

        void onInterstitialDismissed();
    }

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd(final InterstitialAdListener listener) {
        this.listener = listener;
        AdStandIn.load(placementId, () -> listener.onAdLoaded(), () -> listener.onError("No fill"));
    }

    public void show() {
        AdStandIn.show(context, "Facebook", placementId, () -> listener.onInterstitialDisplayed(),
                () -> listener.onAdClicked(), () -> listener.onInterstitialDismissed());
    }
}
