// Stand-in: the metrica SDK's internal entry for identifier requests (see YandexMetrica). The identifiers come from
// the SDK's server, which is not here: a request is kept as pending and none is answered.
package com.yandex.metrica;

import java.util.ArrayList;
import java.util.List;

public final class p {
    private static final List<IIdentifierCallback> PENDING = new ArrayList<>();

    private p() {
    }

    public static synchronized void a(IIdentifierCallback callback) {
        PENDING.add(callback);
    }

    /** A configuration with a distribution's referrer laid over; there is no referrer without the SDK's server. */
    public static YandexMetricaConfig cpcwh(YandexMetricaConfig config, String referrer) {
        return config;
    }
}
