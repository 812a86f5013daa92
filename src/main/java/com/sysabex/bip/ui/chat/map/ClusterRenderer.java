/*
 * Extends the maps-utils default cluster renderer, which draws GMSPoi items and their clusters on
 * the map through the given cluster manager. It also carries the multi-location item that those
 * points belong to.
 */
package com.sysabex.bip.ui.chat.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.sysabex.bip.location.pojo.GMSPoi;
import com.sysabex.bip.location.pojo.MultiLocationItem;

/** Draws a multi-location item's points of interest, clustered, on the Google map. */
public final class ClusterRenderer extends DefaultClusterRenderer<GMSPoi> {
    /**
     * This is public and set once at construction, so code that holds the renderer can reach the
     * item being drawn.
     */
    public final MultiLocationItem multiLocationItem;

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<GMSPoi> clusterManager, MultiLocationItem multiLocationItem) {
        super(context, map, clusterManager);
        this.multiLocationItem = multiLocationItem;
    }
}
