package com.welretor.pixelmon.ads;

import com.welretor.pixelmon.entity.Interstitial;

/**
 * What an AdAdapter reports about the interstitial it loads and shows. onLoadFinished follows
 * each loaded or failed answer.
 */
public interface AdListener {

    void onInterstitialLoaded(Interstitial i);

    void onInterstitialFailed(Interstitial i);

    void onInterstitialShowed(Interstitial i);

    void onInterstitialClosed(Interstitial i);

    void onInterstitialTimeout(Interstitial i);

    void onInterstitialClicked(Interstitial i);

    void onLoadFinished();
}
