/* Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves. A renderer is a device-level
 * thing: this keeps the map state (camera, markers, circles, type, listeners) in memory and draws nothing. Only the
 * members the app calls. */
package com.huawei.hms.maps;

public final class UiSettings {
    public boolean myLocationButtonEnabled = true;
    public boolean mapToolbarEnabled = true;
    public boolean compassEnabled = true;
    public boolean zoomControlsEnabled = true;
    public boolean allGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setAllGesturesEnabled(boolean enabled) { allGesturesEnabled = enabled; }
}
