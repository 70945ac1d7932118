/*
 * Runs each BaseAdActivity screen under Robolectric with the stub page's config. It checks which
 * banner each network name yields and that each listener callback sets its InterstitialState. It
 * also checks that an adapter times out after exactly LOAD_TIMEOUT_MILLIS, and how UseActivity's
 * Next button passes through an interstitial to InstallActivity. @Before saves the config so
 * creation finds it.
 */
package com.welretor.pixelmon;

import static com.welretor.pixelmon.Host.STUB_CONFIG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.startapp.android.publish.banner.Banner;
import com.welretor.pixelmon.ads.AdAdapter;
import com.welretor.pixelmon.ads.AdMobAdapter;
import com.welretor.pixelmon.entity.Interstitial;
import com.welretor.pixelmon.entity.InterstitialState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The BaseAdActivity screens, each with the config SplashActivity saves from the stub page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void saveConfig() {
        Host.saveConfig(STUB_CONFIG);
    }

    private static <T extends BaseAdActivity> T open(Class<T> screen) {
        // setup runs create, start and resume, so onCreate and the loads it starts have begun when
        // this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void idle() {
        // Runs only tasks already due; unlike idleFor, it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedBy(BaseAdActivity screen) {
        // getNextStartedActivity also removes the intent, so each call sees the next start.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainActivityAddsTheDefaultBannerOnceAndOpensUseActivity() {
        MainActivity main = open(MainActivity.class);

        assertEquals(1, main.adContainer.getChildCount());
        assertEquals(com.google.android.gms.ads.AdView.class, main.adContainer.getChildAt(0).getClass());

        main.findViewById(R.id.btnUse).performClick();
        assertEquals(UseActivity.class.getName(), startedBy(main));
    }

    @Test
    public void showBannerAddsTheNamedNetworksBanner() {
        MainActivity main = open(MainActivity.class);
        // Cleared first, so the indexes below count only the banners these calls add.
        main.adContainer.removeAllViews();

        main.showBanner("STARTAPP", "s");
        main.showBanner("FACEBOOK", "f");
        main.showBanner("APPNEXT", "n");
        main.showBanner("OTHER", "o");

        // APPNEXT's createBanner gives null and OTHER is no AdNetwork name, so only two of the
        // four calls add a view: StartApp's Banner, then Facebook's AdView.
        assertEquals(2, main.adContainer.getChildCount());
        assertEquals(Banner.class, main.adContainer.getChildAt(0).getClass());
        assertEquals(AdView.class, main.adContainer.getChildAt(1).getClass());
    }

    @Test
    public void handlersSetTheInterstitialStates() {
        MainActivity main = open(MainActivity.class);
        Interstitial i = main.config.getInterstitials().get(0);
        // Already LOADED because creating the screen loaded it.
        assertEquals(InterstitialState.LOADED, i.getState());

        // Handlers are called directly: a click gives OPENED, and a timeout goes back to INIT.
        main.onInterstitialFailed(i);
        assertEquals(InterstitialState.FAILED, i.getState());
        main.onInterstitialClicked(i);
        assertEquals(InterstitialState.OPENED, i.getState());
        main.onInterstitialClosed(i);
        assertEquals(InterstitialState.CLOSED, i.getState());
        main.onInterstitialTimeout(i);
        assertEquals(InterstitialState.INIT, i.getState());

        main.onInterstitialShowed(i);
        assertEquals(InterstitialState.SHOWED, i.getState());
        // After a show, a reload completes once the main looper runs, bringing the state back to
        // LOADED.
        idle();
        assertEquals("loaded again", InterstitialState.LOADED, i.getState());
    }

    @Test
    public void anAdapterReportsATimeoutWhenItsSdkDoesNotAnswer() {
        MainActivity main = open(MainActivity.class);
        Interstitial i = main.config.getInterstitials().get(0);
        // request does nothing, so the SDK never answers and only the timeout posted by load can
        // fire.
        AdAdapter silent = new AdMobAdapter() {
            @Override
            protected void request(Activity activity, Interstitial ignored) {
            }
        };
        silent.listener = main;

        silent.load(main, i);
        // One millisecond short of the limit the state is unchanged; the last millisecond fires
        // the timeout, which sets INIT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdAdapter.LOAD_TIMEOUT_MILLIS - 1));
        assertEquals(InterstitialState.LOADED, i.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(InterstitialState.INIT, i.getState());
    }

    @Test
    public void useActivityShowsAnInterstitialBeforeInstallActivity() {
        UseActivity use = open(UseActivity.class);

        TextView title = use.findViewById(R.id.title);
        // Robolectric records the asset path that the typeface was created from as its family
        // name.
        assertEquals("fonts/Minecrafter.ttf",
                shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("file:///android_asset/index2.html",
                shadowOf((WebView) use.findViewById(R.id.wbdesc)).getLastLoadedUrl());
        assertEquals(AdView.class, use.adContainer.getChildAt(0).getClass());

        Interstitial first = use.config.getInterstitials().get(2);
        use.findViewById(R.id.btnNext).performClick();
        idle();
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clicking the ad sets OPENED but must not leave the screen yet; InstallActivity starts
        // only after Close.
        Host.withText(ad, "StartApp ad startapp-use").performClick();
        assertEquals(InterstitialState.OPENED, first.getState());
        assertNull(shadowOf(use).getNextStartedActivity());

        Host.withText(ad, "Close").performClick();
        idle();
        assertEquals(InstallActivity.class.getName(), startedBy(use));
        assertEquals("loaded again", InterstitialState.LOADED, first.getState());
    }

    @Test
    public void useActivityWithNothingLoadedOpensInstallActivityAtOnce() {
        // Blanking both unit ids leaves nothing loaded, so Next skips the dialog.
        Host.saveConfig(STUB_CONFIG.replace("\"startapp-use\"", "\"\"").replace("\"appnext-use\"", "\"\""));
        UseActivity use = open(UseActivity.class);

        use.findViewById(R.id.btnNext).performClick();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(InstallActivity.class.getName(), startedBy(use));
    }

    @Test
    public void installActivityOpensWithTheSavedConfig() {
        // The stub rows are [[1, 2], [3, 4]], so InstallActivity's row 2 is missing and loadOrder
        // falls back to row 0. That row here gains an id 9, which must not stop the screen from
        // opening.
        Host.saveConfig(STUB_CONFIG.replace("[[1, 2]", "[[1, 9, 2]"));
        InstallActivity install = open(InstallActivity.class);

        assertEquals("admob-banner", install.config.getBannerId());
        assertEquals(1, install.adContainer.getChildCount());
    }
}
