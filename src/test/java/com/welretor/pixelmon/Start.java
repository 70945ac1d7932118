package com.welretor.pixelmon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): plays the host's part under Robolectric. It launches the manifest's launcher
 * activity, runs the main looper, opens each activity the app starts from its Intent, and prints
 * each screen that comes to the front and what it shows, until nothing changes for three seconds.
 * Left out of `mvn test`; run it with `mvn test -Dtest=Start` while the config page is served.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        String shown = "";
        for (int quiet = 0; quiet < 60; quiet++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) screen = open(next);
            String now = describe(screen);
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
                quiet = 0;
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String describe(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        walk(screen.getWindow().getDecorView(), "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  dialog:\n");
            walk(dialog.getWindow().getDecorView(), "    ", out);
        }
        return out.toString();
    }

    /** Prints visible texts, the app's named panels and the ad stand-ins' banners. */
    private static void walk(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0)
                out.append(indent).append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
        } else if (view.getId() >>> 24 == 0x7f) {
            out.append(indent).append(view.getResources().getResourceEntryName(view.getId())).append('\n');
            indent += "  ";
        }
        if (view instanceof ViewGroup)
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++)
                walk(((ViewGroup) view).getChildAt(c), indent, out);
    }
}
