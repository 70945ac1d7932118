package com.welretor.pixelmon.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welretor.pixelmon.entity.Interstitial;

/**
 * Drives one ad network's SDK: loads and shows an interstitial and makes banners. Subclasses ask
 * their SDK and hand its load answers to loaded or failed, which report them to listener.
 */
public abstract class AdAdapter {

    /**
     * Milliseconds the SDK has to answer a load before onInterstitialTimeout is reported.
     */
    public static final int LOAD_TIMEOUT_MILLIS = 15000;

    public AdListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeout;

    public void load(Activity activity, final Interstitial i) {

        timeout = new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialTimeout(i);
            }
        };
        handler.postDelayed(timeout, LOAD_TIMEOUT_MILLIS);

        request(activity, i);
    }

    /**
     * Asks the SDK for an interstitial with i's unit id.
     */
    protected abstract void request(Activity activity, Interstitial i);

    /**
     * Shows the interstitial that the last request loaded.
     */
    public abstract void show(Interstitial i);

    public abstract View createBanner(Activity activity, String bannerId);

    protected void loaded(Interstitial i) {
        handler.removeCallbacks(timeout);
        listener.onInterstitialLoaded(i);
        listener.onLoadFinished();
    }

    protected void failed(Interstitial i) {
        handler.removeCallbacks(timeout);
        listener.onInterstitialFailed(i);
        listener.onLoadFinished();
    }
}
