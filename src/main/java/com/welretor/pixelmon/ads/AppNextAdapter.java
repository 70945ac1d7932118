/*
 * Connects the AppNext SDK to AdAdapter. request makes a new AppNext interstitial for the unit id
 * and routes its callbacks to loaded, failed or listener. show plays the last one made.
 */
package com.welretor.pixelmon.ads;

import android.app.Activity;
import android.view.View;

import com.welretor.pixelmon.entity.Interstitial;

public class AppNextAdapter extends AdAdapter {

    private com.appnext.ads.interstitial.Interstitial interstitialAd;

    @Override
    protected void request(Activity activity, final Interstitial i) {

        // The AppNext class shares its simple name with the config's Interstitial, so it is
        // written fully qualified.
        interstitialAd = new com.appnext.ads.interstitial.Interstitial(activity, i.getUnitId());
        interstitialAd.setCallbacks(new com.appnext.ads.interstitial.Interstitial.Callbacks() {
            @Override
            public void adLoaded() {
                loaded(i);
            }

            // The error text is dropped; only the failure itself reaches the listener.
            @Override
            public void onError(String error) {
                failed(i);
            }

            @Override
            public void adOpened() {
                listener.onInterstitialShowed(i);
            }

            @Override
            public void adClicked() {
                listener.onInterstitialClicked(i);
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed(i);
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show(Interstitial i) {
        interstitialAd.showAd();
    }

    /**
     * AppNext has no banner.
     */
    @Override
    public View createBanner(Activity activity, String bannerId) {
        return null;
    }
}
