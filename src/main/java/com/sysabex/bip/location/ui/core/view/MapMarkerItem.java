package com.sysabex.bip.location.ui.core.view;

import android.graphics.Bitmap;

import com.sysabex.bip.location.data.entity.GeoPoint;

/** A marker a map view draws under an id: its position, anchor, icon, z order and optional title. */
public class MapMarkerItem {
    public final String id;
    public final GeoPoint position;
    public final float anchorU;
    public final float anchorV;
    public final Bitmap icon;
    public final float zIndex;
    public final String title;

    public MapMarkerItem(String id, GeoPoint position, float anchorU, float anchorV, Bitmap icon, float zIndex, String title) {
        this.id = id;
        this.position = position;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.icon = icon;
        this.zIndex = zIndex;
        this.title = title;
    }
}
