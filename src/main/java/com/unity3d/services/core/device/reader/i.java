/*
 * Passes the wrapped reader's map through unchanged, after checking its gameSessionId entry for a
 * metric. A null wrapped reader gives null.
 */
package com.unity3d.services.core.device.reader;

import java.util.Map;

public class i implements p {

    private final p a;

    public i(p deviceDataReader) {
        a = deviceDataReader;
    }

    @Override
    public Map<String, Object> a() {
        if(a == null) {
            return null;
        }

        Map<String, Object> map = a.a();

        a(map);

        return map;
    }

    // Sends a metric when the game session id is zero.
    private void a(Map<String, Object> map){
        if(map != null){
            Object unifiedconfigDataGameSessionId = map.get("unifiedconfig.data.gameSessionId");
            // Only a Long matches, so an Integer zero or a numeric string sends nothing.
            if(unifiedconfigDataGameSessionId instanceof Long && ((Long)unifiedconfigDataGameSessionId).longValue() == 0L){
                com.unity3d.services.core.request.metrics.i.a()
                        .sendMetric(com.unity3d.services.core.request.metrics.j.c());
            }
        }
    }
}
