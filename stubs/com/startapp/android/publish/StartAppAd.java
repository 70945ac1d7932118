/*
 * Loading fails only for a null or empty tag, and showAd opens a dialog even if nothing was
 * loaded.
 */
package com.startapp.android.publish;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Stand-in for StartApp's interstitial; no ad service is reached (see adstandin.AdStandIn).
 */
public class StartAppAd {

    public interface AdEventListener {
        void onReceiveAd();

        void onFailedToReceiveAd();

        void adDisplayed();

        void adClicked();

        void adHidden();
    }

    private final Context context;
    private String adTag;
    private AdEventListener listener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd(String adTag, AdEventListener listener) {
        this.adTag = adTag;
        this.listener = listener;
        AdStandIn.load(adTag, () -> this.listener.onReceiveAd(), () -> this.listener.onFailedToReceiveAd());
    }

    public void showAd() {
        AdStandIn.show(context, "StartApp", adTag,
                () -> listener.adDisplayed(), () -> listener.adClicked(), () -> listener.adHidden());
    }
}
