/*
 * Lets Google's clustering utility place, title and group a poi by adapting its fields: the
 * position is built from lat and lon, the title is the name and the snippet is the address.
 */
package com.sysabex.bip.location.pojo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/** A point of interest as an item of the Google map's clusters. */
public class GMSPoi extends MultiLocationItem.Poi implements ClusterItem {
    public GMSPoi(String id, String name, String desc, double lat, double lon, String address, String icon,
                  String thumbnail, String detail) {
        super(id, name, desc, lat, lon, address, icon, thumbnail, detail);
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(getLat(), getLon());
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getSnippet() {
        return getAddress();
    }

    @Override
    public Float getZIndex() {
        // Returning null leaves the item's z-index unset.
        return null;
    }
}
