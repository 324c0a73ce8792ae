// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: with no network, a load
// completes at once and the view shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the id, which the real view needs to load ads.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            addView(placeholder);
        }
    }
}
