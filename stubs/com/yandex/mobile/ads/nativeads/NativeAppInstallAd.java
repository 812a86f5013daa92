// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): a native app-install ad, shown in a
// NativeAppInstallAdView. None is ever loaded here.
package com.yandex.mobile.ads.nativeads;

public interface NativeAppInstallAd extends NativeGenericAd {
    void bindAppInstallAd(NativeAppInstallAdView view) throws NativeAdException;
}
