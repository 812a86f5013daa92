// Stand-in for AppLovin MAX's banner view (an ad service is not rebuilt): an empty frame for its ad unit.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }
}
