package o;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sysabex.bip.ads.NativeAdViewHolder;

/** The native ad holder's other loaded-ad listeners. */
public final class NativeAdLoaders {
    private NativeAdLoaders() {
    }

    /** A loaded secondary native ad is shown in its holder. */
    public static class SecondaryNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        private final NativeAdViewHolder holder;

        public SecondaryNativeAdLoadedListener(NativeAdViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            NativeAdViewHolder.bindNativeAdAlt(holder, ad);
        }
    }
}
