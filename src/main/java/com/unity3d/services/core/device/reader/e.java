/*
 * Reads the exclude entry of the unifiedconfig object in the config source's data and splits it
 * into a trimmed list of keys. Any missing step yields an empty list: a null source, null data, an
 * absent or non-object unifiedconfig, or a non-string exclude.
 */
package com.unity3d.services.core.device.reader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class e {
    private com.unity3d.services.core.misc.c a;

    public e(com.unity3d.services.core.misc.c configSource) {
        this.a = configSource;
    }

    // Reads the comma separated "exclude" list from the unified config.
    public List<String> a() {
        List<String> keys = new ArrayList<>();
        if (a != null && a.getData() != null) {
            Object unifiedConfig = a.getData().opt("unifiedconfig");
            if (unifiedConfig != null && unifiedConfig instanceof JSONObject) {
                Object csvKeysObject = ((JSONObject) unifiedConfig).opt("exclude");
                if (csvKeysObject instanceof String) {
                    // For example, "a, b ,c" gives [a, b, c]. split drops trailing empty entries
                    // but keeps interior ones.
                    keys = a(Arrays.asList(((String) csvKeysObject).split(",")));
                }
            }
        }
        return keys;
    }

    /**
     * Copies into a new ArrayList, so callers get a growable list rather than the fixed-size one
     * from Arrays.asList.
     */
    private List<String> a(List<String> entries) {
        ArrayList<String> trimmedEntries = new ArrayList<>();
        for (String s : entries) {
            String trimmedS = s.trim();
            trimmedEntries.add(trimmedS);
        }

        return trimmedEntries;
    }
}
