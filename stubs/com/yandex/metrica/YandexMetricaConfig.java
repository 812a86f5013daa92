// Stand-in: the metrica SDK's activation settings (see YandexMetrica): the API key and the app's version.
package com.yandex.metrica;

/**
 * build copies the builder's key and version into final fields, so later builder calls leave that
 * config unchanged.
 */
public final class YandexMetricaConfig {
    public final String apiKey;
    public final String appVersion;

    private YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.appVersion = builder.appVersion;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private String appVersion;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withAppVersion(String value) {
            appVersion = value;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
