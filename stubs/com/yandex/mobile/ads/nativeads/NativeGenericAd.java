// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): a loaded native ad. No ad is ever loaded
// here (the network never fills), so nothing implements it.
package com.yandex.mobile.ads.nativeads;

public interface NativeGenericAd {
    NativeAdAssets getAdAssets();

    void setAdEventListener(NativeAdEventListener listener);
}
