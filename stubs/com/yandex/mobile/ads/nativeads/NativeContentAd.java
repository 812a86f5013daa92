// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): a native content ad, shown in a
// NativeContentAdView. None is ever loaded here.
package com.yandex.mobile.ads.nativeads;

public interface NativeContentAd extends NativeGenericAd {
    void bindContentAd(NativeContentAdView view) throws NativeAdException;
}
