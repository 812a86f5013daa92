/*
 * Bridges Google map markers to the location screens' marker info-window adapter. Both callbacks
 * hand the marker's tag to that adapter, so the object tagged onto a marker decides what its
 * window shows.
 */
package com.sysabex.bip.ui.chat.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sysabex.bip.location.ui.core.view.MarkerInfoWindowAdapter;

/** The Google map's info windows, made by the screen's adapter from each marker's tag. */
public final class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final GMSMapView view;
    private final MarkerInfoWindowAdapter adapter;

    public MapInfoWindowAdapter(GMSMapView view, MarkerInfoWindowAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The tag is passed as it is, and it is null when the marker was never tagged.
        return adapter.getInfoWindow(marker.getTag());
    }

    @Override
    public View getInfoContents(Marker marker) {
        return adapter.getInfoContents(marker.getTag());
    }
}
