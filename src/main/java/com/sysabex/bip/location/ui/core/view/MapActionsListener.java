package com.sysabex.bip.location.ui.core.view;

import com.sysabex.bip.location.ui.location.model.item.LocationItem;

/** What a map view tells its screen: the camera stopped or started moving, a marker or its info window was tapped. */
public interface MapActionsListener {
    void onCameraIdle(com.sysabex.bip.location.data.entity.GeoPoint position);

    /** The Huawei map view's name for a camera that came to rest. */
    default void onCameraChanged(com.sysabex.bip.location.data.entity.GeoPoint position) {
        onCameraIdle(position);
    }

    void onCameraMoveStarted(LocationMapView.CameraMoveReason reason);

    /** True when the screen handled the tap (the info window then closes). */
    boolean onInfoWindowClicked(LocationItem item);

    /** True when the screen handled the tap (no info window opens). */
    boolean onMarkerClicked(String markerId, LocationItem item);
}
