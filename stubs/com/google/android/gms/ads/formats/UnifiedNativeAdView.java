// Stand-in for Google Mobile Ads' UnifiedNativeAdView (an ad service is not rebuilt): the frame of a native ad, which
// knows its asset views by asset id (3002 call to action, 3003 icon, 3004 body, 3009 star rating, media).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class UnifiedNativeAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        assets.put("media", view);
    }

    public void setBodyView(View view) {
        assets.put("3004", view);
    }

    public void setCallToActionView(View view) {
        assets.put("3002", view);
    }

    public void setIconView(View view) {
        assets.put("3003", view);
    }

    public void setStarRatingView(View view) {
        assets.put("3009", view);
    }

    public View getBodyView() {
        return assets.get("3004");
    }

    public View getCallToActionView() {
        return assets.get("3002");
    }

    public View getIconView() {
        return assets.get("3003");
    }

    public View getStarRatingView() {
        return assets.get("3009");
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        this.nativeAd = ad;
    }

    /** Lets go of the shown ad. */
    public void destroy() {
        nativeAd = null;
    }
}
