package com.sysabex.bip.location.ui.core.view;

import android.view.View;

/** Gives the view of a marker's info window from the marker's tag (null: the map's default window). */
public interface MarkerInfoWindowAdapter {
    View getInfoWindow(Object markerTag);

    View getInfoContents(Object markerTag);
}
