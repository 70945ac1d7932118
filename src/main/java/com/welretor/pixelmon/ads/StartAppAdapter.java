/*
 * Connects the StartApp SDK to AdAdapter. request makes a StartAppAd and loads it, routing receive
 * and failure answers to loaded or failed. Display, click and hide events go to listener. show
 * shows the last ad made, and createBanner returns a Banner.
 */
package com.welretor.pixelmon.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.welretor.pixelmon.entity.Interstitial;

public class StartAppAdapter extends AdAdapter {

    private StartAppAd startAppAd;

    @Override
    protected void request(Activity activity, final Interstitial i) {

        // Unlike the other adapters, the unit id goes to loadAd rather than to the constructor.
        startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(i.getUnitId(), new StartAppAd.AdEventListener() {
            @Override
            public void onReceiveAd() {
                loaded(i);
            }

            @Override
            public void onFailedToReceiveAd() {
                failed(i);
            }

            @Override
            public void adDisplayed() {
                listener.onInterstitialShowed(i);
            }

            @Override
            public void adClicked() {
                listener.onInterstitialClicked(i);
            }

            @Override
            public void adHidden() {
                listener.onInterstitialClosed(i);
            }
        });
    }

    @Override
    public void show(Interstitial i) {
        startAppAd.showAd();
    }

    @Override
    public View createBanner(Activity activity, String bannerId) {
        return new Banner(activity, bannerId);
    }
}
