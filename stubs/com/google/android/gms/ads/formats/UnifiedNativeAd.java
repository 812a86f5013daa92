// Stand-in for Google Mobile Ads' UnifiedNativeAd (an ad service is not rebuilt): a loaded native ad's assets, under the
// names the app reads them by. The stand-in's AdLoader never loads one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    /** The body text. */
    public abstract String ˊ();

    /** The call-to-action text. */
    public abstract String ˋ();

    /** The icon. */
    public abstract NativeAd.Image ॱ();

    /** The star rating. */
    public abstract Double ॱॱ();

    /** destroy */
    public abstract void ॱˊ();

    /** destroy, under its plain name (the services page's ad slot calls it so). */
    public void destroy() {
        ॱˊ();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
