// Stand-in for Google Mobile Ads' AdRequest (an ad service is not rebuilt): a request, made from its builder.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest(Builder builder) {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
