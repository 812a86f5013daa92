/*
 * Listener handed to an ad loader: when the ad arrives, onUnifiedNativeAdLoaded passes it and the
 * holder captured at construction to NativeAdViewHolder.bindNativeAd.
 */
package o;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sysabex.bip.ads.NativeAdViewHolder;

/** A loaded primary native ad is shown in its holder. */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final NativeAdViewHolder holder;

    public NativeAdLoadedListener(NativeAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        NativeAdViewHolder.bindNativeAd(holder, ad);
    }
}
