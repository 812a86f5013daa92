// Stand-in for Google Mobile Ads' NativeAdOptions (an ad service is not rebuilt): how native ads' images are to come.
// No ad is ever loaded here, so the options travel to the loader only.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean urls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
