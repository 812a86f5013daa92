/* Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves. A renderer is a device-level
 * thing: this keeps the map state (camera, markers, circles, type, listeners) in memory and draws nothing. Only the
 * members the app calls. */
package com.huawei.hms.maps.model;

public final class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public float zIndex;
    public int strokeColor;
    public float strokeWidth = 10f;

    public CircleOptions center(LatLng c) { center = c; return this; }
    public CircleOptions radius(double r) { radius = r; return this; }
    public CircleOptions fillColor(int c) { fillColor = c; return this; }
    public CircleOptions zIndex(float z) { zIndex = z; return this; }
    public CircleOptions strokeColor(int c) { strokeColor = c; return this; }
    public CircleOptions strokeWidth(float w) { strokeWidth = w; return this; }
}
