// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): the SDK's internal form of the native ad
// listener.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdEventListenerInternal extends NativeAdEventListener {
}
