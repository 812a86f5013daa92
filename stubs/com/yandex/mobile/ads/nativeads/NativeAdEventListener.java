// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): what hears a native ad's events. No ad is
// ever loaded here, so no event is ever sent and the callers call no member of it.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdEventListener {
}
