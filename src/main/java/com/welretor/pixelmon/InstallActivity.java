package com.welretor.pixelmon;

import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * Opened by UseActivity's Next button; shows the config's default banner.
 */
public class InstallActivity extends BaseAdActivity {

    /**
     * Row 2 of the config's interstitial orders; loadOrder falls back to row 0 when it is missing.
     */
    private static final Integer defaultOrder = 2;

    /**
     * initActivity calls super.onCreate, so the lint check is suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initActivity(savedInstanceState, R.layout.activity_install, defaultOrder);
        adContainer = findViewById(R.id.frameLayoutAd);
    }

}
