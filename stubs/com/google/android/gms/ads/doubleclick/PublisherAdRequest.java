// Stand-in for Google Mobile Ads' PublisherAdRequest (an ad service is not rebuilt): a banner request and its custom
// targeting (key, value).
package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherAdRequest {
    /** What the request asks for: its custom targeting. */
    final Map<String, String> targeting;

    private PublisherAdRequest(Builder builder) {
        this.targeting = new LinkedHashMap<>(builder.targeting);
    }

    public static final class Builder {
        final Map<String, String> targeting = new LinkedHashMap<>();

        /** Adds a custom targeting key and its value. */
        public Builder addCustomTargeting(String key, String value) {
            targeting.put(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
