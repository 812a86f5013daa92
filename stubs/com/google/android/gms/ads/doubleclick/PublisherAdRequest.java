// Stand-in for Google Mobile Ads' PublisherAdRequest (an ad service is not rebuilt): a banner request and its custom
// targeting (key, value), under the names the app uses (ˎ the request's content, Builder.ˏ its builder's).
package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherAdRequest {
    public final Content ˎ;

    public PublisherAdRequest(Builder builder, byte unused) {
        this.ˎ = new Content(new LinkedHashMap<>(builder.ˏ.targeting));
    }

    /** What the request asks for: its custom targeting. */
    public static final class Content {
        public final Map<String, String> targeting;

        Content(Map<String, String> targeting) {
            this.targeting = targeting;
        }
    }

    public static final class Builder {
        public final Targeting ˏ = new Targeting();
    }

    public static final class Targeting {
        final Map<String, String> targeting = new LinkedHashMap<>();

        /** Adds a custom targeting key and its value. */
        public void ˋ(String key, String value) {
            targeting.put(key, value);
        }
    }
}
