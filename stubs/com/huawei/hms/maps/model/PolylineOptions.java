/* Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves. A renderer is a device-level
 * thing: this keeps the map state (camera, markers, circles, type, listeners) in memory and draws nothing. Only the
 * members the app calls. */
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int color;
    public float width;
    public List<PatternItem> pattern;

    public PolylineOptions add(LatLng... add) {
        for (LatLng p : add) points.add(p);
        return this;
    }

    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions width(float w) { width = w; return this; }
    public PolylineOptions pattern(List<PatternItem> p) { pattern = p; return this; }
}
