// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): a native ad's assets; only its main image
// is read.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {
    NativeAdImage getImage();
}
