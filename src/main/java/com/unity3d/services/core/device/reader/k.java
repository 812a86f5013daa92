/*
 * Adds personal data entries to the wrapped reader's map only when a stored privacy config exists
 * and allows sending them. b() builds those entries: the advertising tracking id when the provider
 * returns one, plus the nonBehavioral value every time. a() merges them with putAll, so they
 * override same-named keys from the wrapped map.
 */
package com.unity3d.services.core.device.reader;

import com.unity3d.services.core.configuration.PrivacyConfigStorage;

import java.util.HashMap;
import java.util.Map;

public class k implements p {

    private final p a;
    private final PrivacyConfigStorage b;
    private final com.unity3d.services.core.device.reader.pii.b c;
    private final com.unity3d.services.core.device.reader.pii.f d;

    public k(
            p deviceDataReader,
            PrivacyConfigStorage privacyConfigStorage,
            com.unity3d.services.core.device.reader.pii.b advertisingIdProvider,
            com.unity3d.services.core.device.reader.pii.f nonBehavioralProvider) {
        a = deviceDataReader;
        this.b = privacyConfigStorage;
        this.c = advertisingIdProvider;
        this.d = nonBehavioralProvider;
    }

    private Map<String, Object> b() {
        Map<String, Object> piiData = new HashMap<>();

        String advertisingId = c.a();
        // A null id is left out rather than stored under the key as null.
        if(advertisingId != null) {
            piiData.put("unifiedconfig.pii.advertisingTrackingId", advertisingId);
        }
        piiData.put("user.nonBehavioral", d.c());

        return piiData;
    }

    @Override
    public Map<String, Object> a() {
        Map<String, Object> deviceData = a.a();
        if (b != null && b.getPrivacyConfig() != null
                && b.getPrivacyConfig().allowedToSendPii()) {
                // Mutates the wrapped reader's map in place.
                deviceData.putAll(b());
        }
        return deviceData;
    }
}
