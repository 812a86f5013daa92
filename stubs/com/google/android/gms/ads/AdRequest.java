// Stand-in for Google Mobile Ads' AdRequest (an ad service is not rebuilt): a request, made from its builder.
package com.google.android.gms.ads;

public final class AdRequest {
    public AdRequest(Builder builder, byte unused) {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this, (byte) 0);
        }
    }
}
