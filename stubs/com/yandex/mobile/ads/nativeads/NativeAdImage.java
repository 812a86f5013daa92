// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): an image of a native ad; only its height is
// read.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdImage {
    int getHeight();
}
