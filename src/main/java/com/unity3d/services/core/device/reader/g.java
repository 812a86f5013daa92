/*
 * Removes each excluded key from the wrapped reader's map before returning it. A null exclusion
 * list leaves the map unchanged.
 */
package com.unity3d.services.core.device.reader;

import java.util.List;
import java.util.Map;

public class g implements p {

    p a;
    List<String> b;

    public g(p deviceDataReader, List<String> excludedKeys) {
        a = deviceDataReader;
        this.b = excludedKeys;
    }

    @Override
    public Map<String, Object> a() {
        Map<String, Object> deviceData = a.a();
        if (b != null) {
            for (String excludedKey : b) {
                // Changes the map returned by the wrapped reader in place.
                deviceData.remove(excludedKey);
            }
        }
        return deviceData;
    }

}
