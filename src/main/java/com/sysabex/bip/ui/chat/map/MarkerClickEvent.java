package com.sysabex.bip.ui.chat.map;

import com.sysabex.bip.location.data.entity.GeoPoint;
import com.sysabex.bip.location.pojo.MultiLocationItem;

/** A tapped marker on a multi-location map: where it is, and the points of interest of a tapped cluster. */
public class MarkerClickEvent {
    public GeoPoint position;
    public MultiLocationItem.Poi[] pois;
    public boolean clustered;
    public boolean render = true;
}
