/*
 * Creates an AdView for the activity, sets its ad unit id, appends it to the given layout, then
 * requests an ad for the already attached view.
 */
package com.zenrobex.gps_navigation.gps_navigation_wifi_tracker.gps;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a screen's banner container.
 */
public class AdsUtility {

    public static void admobBannerCall(Activity activity, LinearLayout layout) {
        AdView banner = new AdView(activity);
        banner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }
}
