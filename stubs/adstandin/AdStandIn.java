package adstandin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in: what the ad SDK stand-ins in stubs/ (AdMob, Facebook, StartApp, AppNext) share. No ad
 * service is reached. Like the real SDKs, load answers come on the main thread after the call.
 */
public final class AdStandIn {

    private AdStandIn() {
    }

    /**
     * An interstitial loads for a non-empty unit id and fails for an empty one.
     */
    public static void load(final String unitId, final Runnable loaded, final Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) failed.run();
            else loaded.run();
        });
    }

    /**
     * A plain dialog naming the network and unit id: shown, its ad tapped, its Close pressed.
     */
    public static void show(Context context, String network, String unitId,
                            final Runnable displayed, final Runnable clicked, final Runnable dismissed) {
        final Dialog dialog = new Dialog(context);
        TextView ad = box(context, network + " ad " + unitId, Color.rgb(0x2E, 0x7D, 0x32));
        ad.setMinHeight(400);
        ad.setOnClickListener(v -> clicked.run());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnShowListener((DialogInterface d) -> displayed.run());
        dialog.setOnDismissListener((DialogInterface d) -> dismissed.run());
        dialog.show();
    }

    /**
     * Fills a banner with a coloured box naming its network and unit id.
     */
    public static void banner(ViewGroup banner, String network, String unitId) {
        banner.addView(box(banner.getContext(), network + " banner " + unitId, Color.rgb(0x15, 0x65, 0xC0)));
    }

    private static TextView box(Context context, String text, int colour) {
        TextView box = new TextView(context);
        box.setText(text);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(colour);
        box.setGravity(android.view.Gravity.CENTER);
        box.setMinHeight(120);
        return box;
    }
}
