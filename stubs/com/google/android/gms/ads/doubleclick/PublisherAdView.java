// Stand-in for Google Mobile Ads' PublisherAdView (an ad service is not rebuilt): a banner view with its ad unit and
// sizes. There is no ad server, so a request fills nothing: the view stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The sizes a banner may have (no banner is drawn here). */
    public void setAdSizes(AdSize... sizes) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Loads the request: no ad is had, so nothing is shown. */
    public void loadAd(PublisherAdRequest request) {
    }
}
