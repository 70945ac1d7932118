/*
 * Runs SplashActivity under Robolectric against Host's local page. Tests check that the config
 * between the #JSON# markers is saved for later screens and that the cross promotion opens the
 * store and closes back to loading. Other tests check that pages with nothing usable still reach
 * MainActivity and that row 0's first loaded interstitial is shown. SplashActivity.config is
 * static, so each test clears it, and @After frees the fixed port.
 */
package com.welretor.pixelmon;

import static com.welretor.pixelmon.Host.STUB_CONFIG;
import static com.welretor.pixelmon.Host.STUB_PAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.welretor.pixelmon.entity.Interstitial;
import com.welretor.pixelmon.entity.InterstitialState;
import com.welretor.pixelmon.util.PreferenceStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity splash;

    @Before
    public void forgetConfig() {
        SplashActivity.config = null;
    }

    @After
    public void stopPage() {
        Host.stop();
    }

    private void start(String page) throws Exception {
        // A null page serves nothing, so the download cannot connect.
        if (page != null) Host.serve(page);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent started() {
        // peek leaves the intent queued, unlike getNextStartedActivity.
        return shadowOf(splash).peekNextStartedActivity();
    }

    private void untilStarted(Class<?> activity) throws Exception {
        Host.until(() -> {
            // Intents for other activities are consumed and skipped until the wanted one appears
            // or Host.until gives up.
            Intent next = shadowOf(splash).getNextStartedActivity();
            return next != null && activity.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void savesTheDownloadedConfigForLaterScreens() throws Exception {
        start(STUB_PAGE);
        // The preference is written from a background task, so the test waits for it before
        // opening MainActivity.
        Host.until(() -> PreferenceStore.load(splash, "app_preferences") != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("admob-banner", main.config.getBannerId());
        assertEquals("facebook-banner", main.config.getUseBannerId());
        assertEquals(4, main.config.getInterstitials().size());
    }

    @Test
    public void crossPromotionOpensTheStoreAndClosesToMainActivity() throws Exception {
        // A non-empty crossAppId turns on the promotion; the wait is for the image fetched from
        // the .png path.
        start(STUB_PAGE.replace("\"crossAppId\": \"\"", "\"crossAppId\": \"com.example.cross\""));
        ImageView image = splash.findViewById(R.id.imageCross);
        Host.until(() -> image.getDrawable() != null);

        assertEquals(View.GONE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameClose).getVisibility());

        splash.findViewById(R.id.buttonCross).performClick();
        assertEquals("market://details?id=com.example.cross",
                shadowOf(splash).getNextStartedActivity().getDataString());
        // With checkActivities on, the market: intent fails because nothing resolves it, while the
        // web URL resolves to the registered browser, so the second click must fall back to the
        // web page.
        String web = "https://play.google.com/store/apps/details?id=com.example.cross";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.buttonCross).performClick();
        assertEquals(web, shadowOf(splash).getNextStartedActivity().getDataString());
        // Turned off again so later starts in this test are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.frameClose).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());
        untilStarted(MainActivity.class);
    }

    @Test
    public void configWithNothingToShowOpensMainActivity() throws Exception {
        // Each page must still reach MainActivity: none served, no #JSON# markers, an empty order
        // list, one interstitial with a blank unit id that fails, and a row naming id 9.
        String noRow = STUB_PAGE.replace("[[1, 2], [3, 4]]", "[]");
        String allFail = "#JSON#{\"interstitials\": [{\"id\": 1, \"network\": \"ADMOB\", \"unitId\": \"\"}],"
                + " \"interstitialOrders\": [[1]]}#JSON#";
        for (String page : new String[]{null, "<p>no markers</p>", noRow, allFail, allFail.replace("[[1]]", "[[9]]")}) {
            SplashActivity.config = null;
            start(page);
            untilStarted(MainActivity.class);
            // Stopped each round so the next serve can bind the same port.
            Host.stop();
        }
    }

    @Test
    public void showsTheFirstLoadedInterstitialOfRowZero() throws Exception {
        // Row 0 tries ids 1, 9, 2, 3, 4, 5. FACEBOOK with a blank id fails, 9 matches nothing, and
        // OTHER stays INIT. AdMob id 3 is therefore the first LOADED and is the one shown.
        start("#JSON#{\"interstitials\": [{\"id\": 1, \"network\": \"FACEBOOK\", \"unitId\": \"\"},"
                + " {\"id\": 2, \"network\": \"OTHER\", \"unitId\": \"o\"},"
                + " {\"id\": 3, \"network\": \"ADMOB\", \"unitId\": \"a\"},"
                + " {\"id\": 4, \"network\": \"STARTAPP\", \"unitId\": \"s\"},"
                + " {\"id\": 5, \"network\": \"APPNEXT\", \"unitId\": \"n\"}],"
                + " \"interstitialOrders\": [[1, 9, 2, 3, 4, 5]]}#JSON#");
        // Waits for the APPNEXT ad, the last in the row, to load.
        Host.until(() -> SplashActivity.config != null
                && SplashActivity.config.getInterstitials().get(4).getState() == InterstitialState.LOADED);
        assertNull("shown only 2 s after the first load", ShadowDialog.getLatestDialog());

        Host.until(() -> ShadowDialog.getLatestDialog() != null);
        View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull("the first LOADED in row order", Host.withText(ad, "AdMob ad a"));
        List<Interstitial> all = SplashActivity.config.getInterstitials();
        assertEquals(InterstitialState.FAILED, all.get(0).getState());
        assertEquals(InterstitialState.INIT, all.get(1).getState());
        assertEquals(InterstitialState.LOADED, all.get(3).getState());
        // The dialog is up, but MainActivity must wait until it closes.
        assertNull(started());

        Host.withText(ad, "Close").performClick();
        untilStarted(MainActivity.class);
    }
}
