// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): a native ad could not be bound to its view.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
