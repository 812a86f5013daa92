package common;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A loaded primary native ad is shown in the services page's ad slot. */
public class AdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final NativeAdHolder holder;

    public AdLoadedListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        holder.show(ad);
    }
}
