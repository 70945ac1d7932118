package com.welretor.pixelmon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's main screen, opened by SplashActivity: a button to UseActivity above the config's
 * default banner.
 */
public class MainActivity extends BaseAdActivity {

    private static final Integer defaultOrder = 0;

    /**
     * initActivity calls super.onCreate, so the lint check is suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initActivity(savedInstanceState, R.layout.activity_main, defaultOrder);

        // The default banner is added here once the first interstitial load finishes.
        adContainer = findViewById(R.id.frameLayoutAd);

        findViewById(R.id.btnUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, UseActivity.class));
            }
        });
    }

}
