/*
 * Shows a title in a custom font, a local HTML page in a WebView, a Next button and a banner,
 * using order row 1 for its interstitials. Next shows the first loaded interstitial if there is
 * one, or else opens InstallActivity directly. Closing that interstitial reloads it and then opens
 * InstallActivity.
 */
package com.welretor.pixelmon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welretor.pixelmon.entity.Interstitial;

public class UseActivity extends BaseAdActivity {

    /**
     * Selects the second order row; when the config has only one row, loadOrder falls back to row
     * 0.
     */
    private static final Integer defaultOrder = 1;

    private void openInstallActivity() {
        Intent i = new Intent(this, InstallActivity.class);
        startActivity(i);
    }

    @Override
    public void onInterstitialClosed(final Interstitial i) {

        super.onInterstitialClosed(i);

        // The entry is CLOSED after super, so it is reloaded here; a later Next press can then
        // show an ad again.
        loadInterstitial(i);
        openInstallActivity();

    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initActivity calls super.onCreate, which is why the MissingSuperCall lint check is
        // suppressed.
        super.initActivity(savedInstanceState, R.layout.activity_use, defaultOrder);
        setContentView(R.layout.activity_use);

        TextView title = findViewById(R.id.title);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        title.setTypeface(myTypeface);

        WebView wv = findViewById(R.id.wbdesc);
        wv.loadUrl("file:///android_asset/index2.html");

        Button next = findViewById(R.id.btnNext);
        next.setTypeface(myTypeface);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasLoadedInterstitial())
                    showFirstLoaded();
                else
                    openInstallActivity();


            }
        });

        // Must be assigned before showBanner, which adds the banner view into this container.
        adContainer = findViewById(R.id.frameLayoutAd);

        if (adContainer != null) {

            try {
                // Uses the banner fields specific to this screen; any exception is only logged, so
                // the screen stays usable without a banner.
                showBanner(config.getUseBannerNetwork(), config.getUseBannerId());
            } catch (Exception ex) {
                Log.e("MAIN_ACTIVITY", "ERROR SHOWING BANNER: " + ex.getMessage());
                ex.printStackTrace();
            }

        }

    }

}
