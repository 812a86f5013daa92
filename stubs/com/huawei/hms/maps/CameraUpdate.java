/* Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves. A renderer is a device-level
 * thing: this keeps the map state (camera, markers, circles, type, listeners) in memory and draws nothing. Only the
 * members the app calls. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

/** A camera change: from the current position to the next one. */
public final class CameraUpdate {
    interface Step {
        CameraPosition apply(CameraPosition current);
    }

    final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }
}
