package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Stand-in for StartApp's banner view, which loads itself: a plain coloured box.
 */
public class Banner extends FrameLayout {

    public Banner(Context context, String adTag) {
        super(context);
        AdStandIn.banner(this, "StartApp", adTag);
    }
}
