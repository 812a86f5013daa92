package common;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sysabex.bip.R;

/**
 * The services page's native ad slot: its root view, the ad frame in it, the listener of the page's ad request, and the
 * ad once one is loaded (adLoader, destroyed with the page's view).
 */
public class NativeAdHolder {
    public final View rootView;
    public UnifiedNativeAdView adView;
    public final AdListener adListener;
    public UnifiedNativeAd adLoader;

    public NativeAdHolder(View rootView, SaacAdData adData) {
        this.rootView = rootView;
        this.adView = rootView.findViewById(R.id.unified_native_adView);
        this.adListener = adData;
    }

    /** A loaded ad replaces the one shown before and is shown in the ad frame. */
    void show(UnifiedNativeAd ad) {
        if (adLoader != null) {
            adLoader.destroy();
        }
        adLoader = ad;
        if (adView != null) {
            adView.setNativeAd(ad);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
