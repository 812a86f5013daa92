/* Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves. A renderer is a device-level
 * thing: this keeps the map state (camera, markers, circles, type, listeners) in memory and draws nothing. Only the
 * members the app calls. */
package com.huawei.hms.maps.model;

import android.content.Context;

public final class MapStyleOptions {
    public final int rawResourceId;

    private MapStyleOptions(int rawResourceId) {
        this.rawResourceId = rawResourceId;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int rawResourceId) {
        return new MapStyleOptions(rawResourceId);
    }
}
