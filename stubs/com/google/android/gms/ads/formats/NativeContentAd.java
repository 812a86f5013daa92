// Stand-in for Google Mobile Ads' NativeContentAd (an ad service is not rebuilt): a loaded native ad and the listener
// that gets one. No ad is ever loaded here, so nothing implements either.
package com.google.android.gms.ads.formats;

public interface NativeContentAd {
    CharSequence getHeadline();

    interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
