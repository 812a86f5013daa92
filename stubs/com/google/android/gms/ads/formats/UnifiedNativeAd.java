// Stand-in for Google Mobile Ads' UnifiedNativeAd (an ad service is not rebuilt): a loaded native ad's assets. The stand-in's AdLoader never loads one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    /** The body text. */
    public abstract String getBody();

    /** The call-to-action text. */
    public abstract String getCallToAction();

    /** The icon. */
    public abstract NativeAd.Image getIcon();

    /** The star rating. */
    public abstract Double getStarRating();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
