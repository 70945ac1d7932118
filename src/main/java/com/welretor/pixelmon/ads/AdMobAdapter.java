/*
 * Connects the Google Mobile Ads SDK to AdAdapter. request builds a new interstitial for the unit
 * id and maps its load answers to loaded or failed, which cancel the timeout. Its open, click and
 * close events go straight to listener. show displays the last one built, and createBanner returns
 * an AdView.
 */
package com.welretor.pixelmon.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welretor.pixelmon.entity.Interstitial;

public class AdMobAdapter extends AdAdapter {

    /**
     * Replaced by each request, so show acts on the interstitial of the most recent request.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void request(Activity activity, final Interstitial i) {

        // A fresh object for each request; its listener captures i, so every callback reports that
        // same Interstitial.
        interstitialAd = new InterstitialAd(activity, i.getUnitId());
        interstitialAd.setAdListener(new InterstitialAd.Listener() {
            @Override
            public void onAdLoaded() {
                loaded(i);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed(i);
            }

            @Override
            public void onAdOpened() {
                listener.onInterstitialShowed(i);
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialClicked(i);
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed(i);
            }
        });
        // The result arrives later through the listener set above, not from this call.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(Interstitial i) {
        interstitialAd.show();
    }

    /**
     * The banner loads when the caller hands it a request.
     */
    @Override
    public View createBanner(Activity activity, String bannerId) {
        return new AdView(activity, bannerId);
    }
}
