package com.sysabex.bip.location.ui.core.view;

import com.sysabex.bip.location.data.entity.GeoPoint;

/** A circle a map view draws under an id (a new circle under the same id replaces the old one). */
public class CircleItem {
    public final String id;
    public final GeoPoint center;
    public final double radius;
    public final int fillColor;
    public final float zIndex;
    public final Integer strokeColor;
    public final Float strokeWidth;

    public CircleItem(String id, GeoPoint center, double radius, int fillColor, float zIndex, Integer strokeColor, Float strokeWidth) {
        this.id = id;
        this.center = center;
        this.radius = radius;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }
}
