package common;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A loaded secondary native ad is shown in the services page's ad slot. */
public class SecondaryAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final NativeAdHolder holder;

    public SecondaryAdLoadedListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        holder.show(ad);
    }
}
