/*
 * Loading makes no network request: it fails only for a null or empty placement id, and showAd
 * opens a plain dialog even if no load succeeded.
 */
package com.appnext.ads.interstitial;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Stand-in for AppNext's interstitial; no ad service is reached (see adstandin.AdStandIn).
 */
public class Interstitial {

    public interface Callbacks {
        void adLoaded();

        void onError(String error);

        void adOpened();

        void adClicked();

        void onAdClosed();
    }

    private final Context context;
    private final String placementId;
    private Callbacks callbacks;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> callbacks.adLoaded(), () -> callbacks.onError("No ads"));
    }

    public void showAd() {
        AdStandIn.show(context, "AppNext", placementId,
                () -> callbacks.adOpened(), () -> callbacks.adClicked(), () -> callbacks.onAdClosed());
    }
}
