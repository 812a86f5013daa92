package com.sysabex.bip.location.ui.core.view;

/** Draws the way between points on a map view's map. */
public interface MapsRoadDrawer {
}
