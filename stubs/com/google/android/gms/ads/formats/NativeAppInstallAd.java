// Stand-in for Google Mobile Ads' NativeAppInstallAd (an ad service is not rebuilt): a loaded native ad and the listener
// that gets one. No ad is ever loaded here, so nothing implements either.
package com.google.android.gms.ads.formats;

public interface NativeAppInstallAd {
    CharSequence getHeadline();

    interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
