// Stand-in for the Facebook Audience Network SDK (an ad service is not rebuilt): hears how an ad's load ended. No ad
// is ever loaded here, so only the error is ever sent.
package com.facebook.ads;

public interface AdListener {
    void onError(NativeAd ad, AdError error);
}
