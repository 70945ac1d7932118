/*
 * Reads the saved configuration, picks one row of interstitial ids, and starts loading an
 * interstitial for each entry through a per-network adapter. The adapters report back through the
 * AdListener callbacks, which update each entry's state in the ordered list. A subclass calls
 * initActivity from its onCreate and assigns adContainer before any banner is requested.
 * showFirstLoaded shows the first LOADED entry in list order, and once that entry is SHOWED it is
 * loaded again. The first onLoadFinished adds the configured banner.
 */
package com.welretor.pixelmon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welretor.pixelmon.ads.AdAdapter;
import com.welretor.pixelmon.ads.AdListener;
import com.welretor.pixelmon.ads.AdMobAdapter;
import com.welretor.pixelmon.ads.AdNetwork;
import com.welretor.pixelmon.ads.AppNextAdapter;
import com.welretor.pixelmon.ads.FacebookAdapter;
import com.welretor.pixelmon.ads.StartAppAdapter;
import com.welretor.pixelmon.util.PreferenceStore;
import com.welretor.pixelmon.entity.BlogEntity;
import com.welretor.pixelmon.entity.Interstitial;
import com.welretor.pixelmon.entity.InterstitialState;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdActivity extends AppCompatActivity implements AdListener {

    /**
     * Set to this in initActivity; nothing in this class reads it.
     */
    public AdListener adListener = null;
    /**
     * One adapter per network, replaced on every loadInterstitial for that network.
     * showFirstLoaded reads these back, so when two entries share a network, show goes through the
     * adapter created by the later load.
     */
    protected AdAdapter adMobInterstitial;
    protected AdAdapter facebookInterstitial;
    protected AdAdapter startAppInterstitial;
    protected AdAdapter appNextInterstitial;
    protected AdAdapter adMobBanner;
    protected AdAdapter facebookBanner;
    protected AdAdapter startAppBanner;
    /**
     * Stays true until the first onLoadFinished, so that callback adds at most one banner per
     * activity instance.
     */
    private boolean bannerPending = true;
    /**
     * showBanner adds views into this container, so it must be assigned before a banner is
     * requested.
     */
    protected FrameLayout adContainer;

    /**
     * Parsed from preferences in initActivity; it is replaced by an empty BlogEntity when parsing
     * throws.
     */
    protected BlogEntity config;
    /**
     * Entries in display priority; interstitialsById below is only the lookup used to build it.
     */
    private List<Interstitial> interstitials;
    private Map<Integer, Interstitial> interstitialsById;

    /**
     * Same ordering rules as SplashActivity: an index past the end wraps to 0, and unknown ids are
     * skipped. Failures only log, leaving the list empty or partial while the screen stays open.
     */
    private void loadOrder(int index) {

        // Fresh collections on each call, so entries from an earlier order never remain.
        interstitialsById = new HashMap<Integer, Interstitial>();
        interstitials = new ArrayList<Interstitial>();

        try {
            for (Interstitial interstitial : config.getInterstitials()) {
                interstitialsById.put(interstitial.getId(), interstitial);
            }

            // With two rows, order 1 takes the second row; order 5 falls back to row 0.
            if (index >= config.getInterstitialOrders().length) index = 0;
            int[] interstitialIds = config.getInterstitialOrders()[index];
            // Ids are taken in row order. A repeated id adds the same Interstitial object twice.
            for (int interstitialId : interstitialIds)
                if (interstitialsById.containsKey(interstitialId))
                    interstitials.add(interstitialsById.get(interstitialId));

        } catch (IndexOutOfBoundsException e) {
            // With no rows, index becomes 0 and indexing row 0 throws
            // ArrayIndexOutOfBoundsException, which is caught here; the list stays empty and
            // nothing loads.
            Log.e("ACTIVITY", "Add at least one interstitialOrder");
        } catch (Exception e) {
            // Any other exception is only printed, and the list keeps whatever was added before
            // it.
            e.printStackTrace();
        }
    }

    private void updateInterstitial(Interstitial i) {

        // indexOf relies on Interstitial.equals; set then stores i at the position where it was
        // found.
        final int index = interstitials.indexOf(i);
        interstitials.set(index, i);

        // Reloading a shown entry gives the next showFirstLoaded something ready; other states
        // only update the list.
        if (i.getState().equals(InterstitialState.SHOWED))
            loadInterstitial(i);
    }

    protected void initActivity(Bundle savedInstanceState, int resourceId, int order) {

        // super.onCreate runs here, so a subclass calls initActivity in place of super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(resourceId);

        adListener = this;


        Type type = new TypeToken<BlogEntity>() {
        }.getType();

        Gson gson = new Gson();

        try {

            // Reads the JSON that SplashActivity's ConfigTask stores under "app_preferences".
            String json = PreferenceStore.load(this, "app_preferences");
            config = gson.fromJson(json, type);

        } catch (Exception ex) {
            config = new BlogEntity();
        }

        // order selects the row; an order past the last row falls back to 0.
        loadOrder(order);

        // Every resolved entry starts loading at once; the results arrive later through the
        // callbacks below.
        for (Interstitial i : interstitials)
            loadInterstitial(i);

    }

    @Override
    public void onInterstitialShowed(final Interstitial i) {
        i.setState(InterstitialState.SHOWED);
        updateInterstitial(i);
        Log.d("On Interstitial Showed", "INTERSTITIAL SHOWED " + i.getNetwork() + " - " + i.getState().getLabel());
    }

    protected void showBanner(String bannerNetwork, String bannerId) {

        AdNetwork network;

        try {
            // An unknown network name maps to DUMMY, which the default branch turns into no banner
            // at all.
            network = AdNetwork.valueOf(bannerNetwork);
        } catch (IllegalArgumentException ex) {
            network = AdNetwork.DUMMY;
        }

        ViewGroup bannerView;

        switch (network) {
            case ADMOB:
                adMobBanner = new AdMobAdapter();
                adMobBanner.listener = this;
                // The AdMob view is cast and given an ad request here; the Facebook branch only
                // adds the view the adapter returns.
                com.google.android.gms.ads.AdView adMobView = (com.google.android.gms.ads.AdView) adMobBanner.createBanner(this, bannerId);
                bannerView = adMobView;
                adMobView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                break;
            case STARTAPP:
                startAppBanner = new StartAppAdapter();
                startAppBanner.listener = this;
                // StartApp adds its own view and returns, which skips the shared addView below.
                adContainer.addView(startAppBanner.createBanner(this, bannerId));
                return;
            case FACEBOOK:
                facebookBanner = new FacebookAdapter();
                facebookBanner.listener = this;
                bannerView = (AdView) facebookBanner.createBanner(this, bannerId);
                break;
            default:
                return;
        }

        adContainer.addView(bannerView);
    }

    @Override
    public void onInterstitialLoaded(final Interstitial i) {

        i.setState(InterstitialState.LOADED);
        updateInterstitial(i);
        Log.d("On Interstitial Loaded", "INTERSTITIAL LOADED " + i.getNetwork() + " - " + i.getState().getLabel());

    }

    @Override
    public void onInterstitialFailed(final Interstitial i) {

        i.setState(InterstitialState.FAILED);
        updateInterstitial(i);
        Log.d("On Interstitial Failed", "INTERSTITIAL FAILED " + i.getNetwork() + " - " + i.getState().getLabel());

    }

    @Override
    public void onInterstitialClosed(final Interstitial i) {

        i.setState(InterstitialState.CLOSED);
        updateInterstitial(i);
        Log.d("On Interstitial Closed", "INTERSTITIAL CLOSED " + i.getNetwork() + " - " + i.getState().getLabel());

    }

    @Override
    public void onInterstitialTimeout(final Interstitial i) {

        // A timeout resets the entry to INIT, so hasLoadedInterstitial and showFirstLoaded pass
        // over it until it loads again.
        i.setState(InterstitialState.INIT);
        updateInterstitial(i);
        Log.d("On Interstitial OutTime", "INTERSTITIAL NOT LOADED IN TIME " + i.getNetwork() + " - " + i.getState().getLabel());
    }

    @Override
    public void onInterstitialClicked(final Interstitial i) {

        i.setState(InterstitialState.OPENED);
        updateInterstitial(i);
        Log.d("On Interstitial Clicked", "INTERSTITIAL CLICKED " + i.getNetwork() + " - " + i.getState().getLabel());

    }

    protected void loadInterstitial(Interstitial i) {

        AdNetwork network;

        try {
            network = AdNetwork.valueOf(i.getNetwork());
        } catch (IllegalArgumentException ex) {
            network = AdNetwork.DUMMY;
        }

        Log.d("LOADING INTERSTITIAL", "Loading " + i.getNetwork() + " - " + i.getState().getLabel());
        // A new adapter is created for each load, even for an entry that was loaded before.
        AdAdapter adapter = null;
        switch (network) {
            case ADMOB:
                adMobInterstitial = new AdMobAdapter();
                adMobInterstitial.listener = this;
                adapter = adMobInterstitial;
                break;
            case STARTAPP:
                startAppInterstitial = new StartAppAdapter();
                startAppInterstitial.listener = this;
                adapter = startAppInterstitial;
                break;
            case FACEBOOK:
                facebookInterstitial = new FacebookAdapter();
                facebookInterstitial.listener = this;
                adapter = facebookInterstitial;
                break;
            case APPNEXT:
                appNextInterstitial = new AppNextAdapter();
                appNextInterstitial.listener = this;
                adapter = appNextInterstitial;
                break;
            default:
                // DUMMY or any unhandled network starts no load, so the entry keeps its current
                // state.
                return;
        }

        // The adapter reports back through this activity's AdListener callbacks.
        adapter.load(this, i);
    }

    protected void showFirstLoaded() {
        // List order is priority: the first LOADED entry wins, and the break below stops after one
        // show.
        for (Interstitial i : interstitials) {
            if (i.getState().equals(InterstitialState.LOADED)) {

                AdAdapter adapter;

                // Maps the entry's network back to the adapter stored by the latest
                // loadInterstitial for that network.
                switch (AdNetwork.valueOf(i.getNetwork())) {
                    case ADMOB:
                        adapter = adMobInterstitial;
                        break;
                    case STARTAPP:
                        adapter = startAppInterstitial;
                        break;
                    case FACEBOOK:
                        adapter = facebookInterstitial;
                        break;
                    case APPNEXT:
                        adapter = appNextInterstitial;
                        break;
                    default:
                        return;
                }

                adapter.show(i);
                break;
            }
        }

    }

    /**
     * UseActivity uses this to decide between showing an ad and moving straight on.
     */
    protected boolean hasLoadedInterstitial() {
        for (Interstitial i : interstitials)
            if (i.getState().equals(InterstitialState.LOADED))
                return true;

        return false;
    }

    @Override
    public void onLoadFinished() {

        // Uses the general banner fields; UseActivity also shows its own banner from separate
        // fields in onCreate.
        if (bannerPending)
            showBanner(config.getBannerNetwork(), config.getBannerId());

        bannerPending = false;
    }

}
