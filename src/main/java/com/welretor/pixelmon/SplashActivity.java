/*
 * Downloads a page, takes the JSON after the "#JSON#" marker, parses it into a BlogEntity and
 * saves it to preferences for later screens. A non-empty cross app id leads to a cross-promotion
 * screen; otherwise onConfigReady loads the interstitials of order row 0. The first successful
 * load starts a two-second delay, after which showInterstitial shows the first LOADED entry in
 * list order. If every started load fails or times out first, showInterstitial finds nothing and
 * moves on. Closing the ad or the promotion starts MainActivity and finishes this activity.
 * pendingLoads and delayPending make sure only one of these paths calls showInterstitial.
 */
package com.welretor.pixelmon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.welretor.pixelmon.ads.AdAdapter;
import com.welretor.pixelmon.ads.AdListener;
import com.welretor.pixelmon.ads.AdMobAdapter;
import com.welretor.pixelmon.ads.AdNetwork;
import com.welretor.pixelmon.ads.AppNextAdapter;
import com.welretor.pixelmon.ads.FacebookAdapter;
import com.welretor.pixelmon.ads.StartAppAdapter;
import com.welretor.pixelmon.util.PreferenceStore;
import com.welretor.pixelmon.entity.BlogDownloadCallback;
import com.welretor.pixelmon.entity.BlogEntity;
import com.welretor.pixelmon.entity.Interstitial;
import com.welretor.pixelmon.entity.InterstitialState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class SplashActivity extends Activity implements AdListener, BlogDownloadCallback {

    /**
     * Both listener fields are set to this in onCreate; ConfigTask gets its callback through its
     * own field instead.
     */
    public BlogDownloadCallback downloadCallback = null;
    public AdListener adListener = null;
    /**
     * One adapter per network, replaced on each load; showInterstitial uses the latest one for the
     * entry's network.
     */
    private AdAdapter adMobAdapter;
    private AdAdapter facebookAdapter;
    private AdAdapter startAppAdapter;
    private AdAdapter appNextAdapter;
    /**
     * Cleared by whichever happens first: the first successful load, which starts DelayTask, or
     * the last failed or timed-out load. After that, no other callback can trigger
     * showInterstitial again.
     */
    private boolean delayPending = true;
    /**
     * Counts the loads started in loadInterstitial. Only failures and timeouts decrement it, so it
     * reaches 0 only when every started load has ended without success.
     */
    private int pendingLoads = 0;
    private RelativeLayout loadingLayout;

    /**
     * Static, written by ConfigTask on its background thread, and read by loadOrder and
     * onInterstitialClosed.
     */
    static BlogEntity config;

    private List<Interstitial> orderedInterstitials;
    private Map<Integer, Interstitial> interstitialsById;

    private static final Integer startIndex = 0;
    /**
     * Delay in milliseconds between the first loaded ad and showInterstitial.
     */
    private static final Integer waitMillis = 2000;

    /**
     * Builds orderedInterstitials from row index of the config's interstitial orders. Ids in the
     * row that match no interstitial id are skipped. Both collections are reset first,
     * so on any failure the list is empty or partial and MainActivity is started.
     */
    private void loadOrder(int index) {

        // Both collections are reset before the try, so a failure leaves them empty or partial.
        interstitialsById = new HashMap<Integer, Interstitial>();
        orderedInterstitials = new ArrayList<Interstitial>();

        try {
            for (Interstitial interstitial : config.getInterstitials()) {
                interstitialsById.put(interstitial.getId(), interstitial);
            }

            // With three rows, startIndex 0 always takes the first row; an index of 3 would wrap
            // to 0.
            if (index >= config.getInterstitialOrders().length) index = 0;
            int[] interstitialIds = config.getInterstitialOrders()[index];
            for (int interstitialId : interstitialIds)
                if (interstitialsById.containsKey(interstitialId))
                    orderedInterstitials.add(interstitialsById.get(interstitialId));

        } catch (IndexOutOfBoundsException e) {
            // An empty orders array makes indexing row 0 throw here.
            Log.e("SPLASH_ACTIVITY", "Add at least one interstitialOrder");
            startMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
            // No usable configuration (e.g. download failed): nothing can be shown here.
            startMainActivity();
        }
    }

    /**
     * finish removes the splash from the back stack, so going back from MainActivity does not
     * return here.
     */
    private void startMainActivity() {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();

    }

    private void updateInterstitial(Interstitial i) {

        // Only writes the entry back; unlike BaseAdActivity, a shown ad is not loaded again here.
        int index = orderedInterstitials.indexOf(i);
        orderedInterstitials.set(index, i);
    }

    @Override
    public void onConfigReady() {

        // Reached from ConfigTask when there is no cross promotion. When config is null, loadOrder
        // throws inside its try and starts MainActivity itself.
        loadOrder(startIndex);

        // Each resolved entry increments pendingLoads before its load starts.
        for (Interstitial i : orderedInterstitials)
            loadInterstitial(i);

        // No load was started, so no answer will come to move on.
        if (pendingLoads == 0 && !isFinishing())
            startMainActivity();
    }


    @Override
    public void onInterstitialShowed(final Interstitial i) {
        i.setState(InterstitialState.SHOWED);
        updateInterstitial(i);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Showed - " +
                "INTERSTITIAL SHOWED " + i.getNetwork() + " - " + i.getState().getLabel());

    }

    /**
     * Called on the UI thread, either from DelayTask after the wait or from moveOnIfNoneLoaded.
     */
    protected void showInterstitial() {

        Log.d("SPLASH_ACTIVITY", "Showing Interstitial! :)");

        for (Interstitial i : orderedInterstitials) {
            if (i.getState().equals(InterstitialState.LOADED)) {
                AdAdapter adapter;

                // The adapter is taken from the one stored by the latest load for that network.
                switch (AdNetwork.valueOf(i.getNetwork())) {
                    case ADMOB:
                        adapter = adMobAdapter;
                        break;
                    case STARTAPP:
                        adapter = startAppAdapter;
                        break;
                    case FACEBOOK:
                        adapter = facebookAdapter;
                        break;
                    case APPNEXT:
                        adapter = appNextAdapter;
                        break;
                    default:
                        return;
                }

                adapter.show(i);
                // After a show, MainActivity is not started here; it starts when the ad is closed.
                return;
            }
        }



        // Nothing to show. Start Main Activity.
        Log.d("SPLASH_ACTIVITY", "There are not insterstitial loaded to show. Starting MainActivity... ");
        startMainActivity();

    }

    @Override
    public void onInterstitialLoaded(final Interstitial i) {

        i.setState(InterstitialState.LOADED);
        updateInterstitial(i);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Loaded - INTERSTITIAL LOADED " + i.getNetwork() + " - " + i.getState().getLabel());

        // Only the first loaded ad starts the timer. Entries that load during the wait also become
        // LOADED, and showInterstitial then takes the first of them in list order.
        if (delayPending) {
            delayPending = false;
            new DelayTask().execute(waitMillis);
        }
    }

    @Override
    public void onInterstitialFailed(final Interstitial i) {

        // showInterstitial skips every state other than LOADED.
        i.setState(InterstitialState.FAILED);
        updateInterstitial(i);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Failed - INTERSTITIAL FAILED " + i.getNetwork() + " - " + i.getState().getLabel());
        moveOnIfNoneLoaded();

    }

    @Override
    public void onInterstitialClosed(final Interstitial i) {

        i.setState(InterstitialState.CLOSED);
        updateInterstitial(i);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Closed - INTERSTITIAL CLOSED " + i.getNetwork() + " - " + i.getState().getLabel());


        // MainActivity is started only when the config has no cross app id. In the shown flow
        // interstitials load only in that case, since a non-empty id takes the cross-promotion
        // branch instead.
        if (config.getCrossAppId().length() == 0)
            startMainActivity();

    }

    @Override
    public void onInterstitialTimeout(final Interstitial i) {

        // INIT is not LOADED, so a timed-out entry is never shown, and it counts as finished for
        // pendingLoads.
        i.setState(InterstitialState.INIT);
        updateInterstitial(i);

        Log.d("SPLASH_ACTIVITY", "On Interstitial OutTime - INTERSTITIAL NOT LOADED IN TIME " + i.getNetwork() + " - " + i.getState().getLabel());
        moveOnIfNoneLoaded();
    }

    /**
     * When the last load started has failed or timed out and none loaded, no delay was started:
     * showInterstitial then finds nothing and starts MainActivity. A load answering later is ignored.
     */
    private void moveOnIfNoneLoaded() {
        // For example, with two loads that both fail, the count goes 2 to 1 to 0. If neither had
        // loaded, delayPending is still true, so showInterstitial runs once, finds nothing and
        // starts MainActivity.
        if (--pendingLoads == 0 && delayPending) {
            delayPending = false;
            showInterstitial();
        }
    }

    @Override
    public void onInterstitialClicked(final Interstitial i) {

        i.setState(InterstitialState.OPENED);
        updateInterstitial(i);

        Log.d("SPLASH_ACTIVITY", "On Interstitial Clicked - INTERSTITIAL CLICKED " + i.getNetwork() + " - " + i.getState().getLabel());

    }

    protected void loadInterstitial(Interstitial i) {

        AdNetwork network;

        try {
            network = AdNetwork.valueOf(i.getNetwork());
        } catch (IllegalArgumentException ex) {
            network = AdNetwork.DUMMY;
        }

        Log.d("SPLASH_ACTIVITY", "Loading " + i.getNetwork() + " - " + i.getState().getLabel());
        AdAdapter adapter = null;
        switch (network) {
            case ADMOB:
                adMobAdapter = new AdMobAdapter();
                adMobAdapter.listener = this;
                adapter = adMobAdapter;
                break;
            case STARTAPP:
                startAppAdapter = new StartAppAdapter();
                startAppAdapter.listener = this;
                adapter = startAppAdapter;
                break;
            case FACEBOOK:
                facebookAdapter = new FacebookAdapter();
                facebookAdapter.listener = this;
                adapter = facebookAdapter;
                break;
            case APPNEXT:
                appNextAdapter = new AppNextAdapter();
                appNextAdapter.listener = this;
                adapter = appNextAdapter;
                break;
            default:
                return;
        }
        // The count is only incremented after the network has been resolved, so DUMMY entries are
        // not counted. If every entry is DUMMY, onConfigReady sees 0 and moves on.
        pendingLoads++;
        adapter.load(this, i);
    }

    @Override
    public void onLoadFinished() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and flags are set before setContentView, which Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        adListener = this;
        downloadCallback = this;

        loadingLayout = findViewById(R.id.relativeLayoutLoading);


        try {

            // Fetches the configuration page whose URL comes from the string resources. The result
            // is handled in onPostExecute on the UI thread.
            ConfigTask task = new ConfigTask();
            task.callback = this;
            task.execute(getString(R.string.pageUrl));

        } catch (Exception ex) {
            // If the task cannot be started, the splash skips straight to MainActivity.
            ex.printStackTrace();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    class DelayTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {

            // doInBackground only starts another thread and returns at once. That thread sleeps,
            // and runOnUiThread brings showInterstitial back to the UI thread, which it needs
            // because it shows ads and starts activities.
            final int delay = params[0];

            Log.d("SPLASH_ACTIVITY", "Waiting for " + delay + " miliseconds");

            new Thread(new Runnable() {

                public void run() {

                    try {
                        Thread.sleep(delay);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            showInterstitial();
                        }
                    });

                }
            }).start();


            return null;
        }
    }

    class ConfigTask extends AsyncTask<String, Integer, BlogEntity> {

        /**
         * Set by onCreate to this activity; onPostExecute calls onConfigReady on it when there is
         * no cross promotion.
         */
        private BlogDownloadCallback callback;

        @Override
        protected BlogEntity doInBackground(String... params) {

            try {

                // Download page
                String jsonBody = Jsoup.connect(params[0])
                        .data("query", "JavaScript")
                        .userAgent("Chrome")
                        .ignoreContentType(true)
                        .timeout(10000)
                        .get()
                        .text();

                // Parse to valid JSON
                String json = jsonBody.split("#JSON#")[1];

                // Convert to BlogEntity
                Type type = new TypeToken<BlogEntity>() {
                }.getType();
                // Also assigns the static config field that loadOrder reads.
                config = new Gson().fromJson(json, type);

                return config;


            } catch (Exception ex) {
                Log.e("Configuration", ex.getMessage());
            }

            // null means the download or the parse failed.
            return null;
        }

        @Override
        protected void onPostExecute(final BlogEntity result) {
            super.onPostExecute(result);

            try {

                Gson gson = new Gson();

                // Saving also runs for a null result; BaseAdActivity screens later read whatever
                // this stores.
                String preferences = gson.toJson(result);
                PreferenceStore.save(SplashActivity.this, "app_preferences", preferences);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The loading layout is shown by default; the cross-promotion branch hides it again.
            loadingLayout.setVisibility(View.VISIBLE);

            // A null result takes the else branch as well, so onConfigReady runs and its loadOrder
            // handles the missing config.
            if (result != null && result.getCrossAppId().length() > 0) {

                // CROSS PROMOTION

                // hide the loading layout
                loadingLayout.setVisibility(View.GONE);


                // define views
                final LinearLayout layout = findViewById(R.id.frameClose);
                final RelativeLayout crossFrame = findViewById(R.id.frameCrossPromotion);
                final ImageView close = findViewById(R.id.closeCrossPromotion);
                Button btnCross = findViewById(R.id.buttonCross);
                final ImageView crossImage = findViewById(R.id.imageCross);

                Picasso.with(getApplicationContext())
                        .load(result.getCrossImageUrl())
                        .into(crossImage);


                btnCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // A market URI opens the store app. If no activity handles it,
                            // startActivity throws and the catch falls back to the web URL.
                            Uri uri = Uri.parse("market://details?id=" + result.getCrossAppId());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + result.getCrossAppId());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }

                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // close cross promotion
                        layout.setVisibility(View.GONE);
                        crossFrame.setVisibility(View.GONE);
                        // Puts the placeholder drawable back into the image before leaving this
                        // screen.
                        Picasso.with(getApplicationContext())
                                .load(R.drawable.bg_cross)
                                .into(crossImage);

                        loadingLayout.setVisibility(View.VISIBLE);
                        startMainActivity();
                    }
                });


                // The promotion stays on screen until the close button starts MainActivity; no
                // interstitials are loaded in this branch.
                layout.setVisibility(View.VISIBLE);
                crossFrame.setVisibility(View.VISIBLE);


            } else {
                callback.onConfigReady();
            }
        }

    }

}
