/*
 * Connects the Facebook ads SDK to AdAdapter. request creates an interstitial for the unit id and
 * maps its load answers to loaded or failed. Display, click and dismissal go to listener.
 */
package com.welretor.pixelmon.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.welretor.pixelmon.entity.Interstitial;

public class FacebookAdapter extends AdAdapter {

    private InterstitialAd interstitialAd;

    @Override
    protected void request(Activity activity, final Interstitial i) {

        interstitialAd = new InterstitialAd(activity, i.getUnitId());
        // The listener is handed to the load call itself rather than set beforehand; load results
        // and later show events all arrive through it.
        interstitialAd.loadAd(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                loaded(i);
            }

            @Override
            public void onError(String message) {
                failed(i);
            }

            @Override
            public void onInterstitialDisplayed() {
                listener.onInterstitialShowed(i);
            }

            @Override
            public void onAdClicked() {
                listener.onInterstitialClicked(i);
            }

            @Override
            public void onInterstitialDismissed() {
                listener.onInterstitialClosed(i);
            }
        });
    }

    @Override
    public void show(Interstitial i) {
        interstitialAd.show();
    }

    @Override
    public View createBanner(Activity activity, String bannerId) {
        // Unlike the AdMob banner, this one starts loading before it is returned.
        AdView banner = new AdView(activity, bannerId);
        banner.loadAd();
        return banner;
    }
}
