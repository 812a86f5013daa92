/*
 * Bridges Huawei map markers to the location screens' info-window adapter. Each callback reads the
 * marker's tag and hands it on, so the object tagged onto a marker decides what window that marker
 * gets.
 */
package com.sysabex.bip.ui.chat.map;

import android.view.View;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;
import com.sysabex.bip.location.ui.core.view.MapInfoWindowAdapter;

/** The Huawei map's info windows, made by the screen's adapter from each marker's tag. */
public final class InfoWindowAdapter implements HuaweiMap.InfoWindowAdapter {
    private final MapInfoWindowAdapter adapter;

    public InfoWindowAdapter(MapInfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Untagged markers pass null through to the adapter.
        return adapter.getInfoWindow(marker.getTag());
    }

    @Override
    public View getInfoContents(Marker marker) {
        return adapter.getInfoContents(marker.getTag());
    }
}
