/*
 * Routes Google map and cluster-manager events into GMSMapView's static handlers, passing along
 * the view this listener was built with. A cluster tap, an item tap and the map-loaded callback
 * each become one call.
 */
package com.sysabex.bip.ui.chat.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.sysabex.bip.location.pojo.GMSPoi;

/** The Google map view's cluster taps (handled as marker taps) and its map-loaded call. */
public final class MapEventListener implements ClusterManager.OnClusterClickListener<GMSPoi>,
        ClusterManager.OnClusterItemClickListener<GMSPoi>, GoogleMap.OnMapLoadedCallback {
    private final GMSMapView view;

    public MapEventListener(GMSMapView view) {
        this.view = view;
    }

    @Override
    public boolean onClusterClick(Cluster<GMSPoi> cluster) {
        GMSMapView.onClusterClick(view, cluster);
        // Returning true consumes the tap, so the map's default marker behaviour is skipped: the
        // camera does not move and no info window opens.
        return true;
    }

    @Override
    public boolean onClusterItemClick(GMSPoi item) {
        GMSMapView.onPoiClick(view, item);
        // Item taps are consumed the same way.
        return true;
    }

    @Override
    public void onMapLoaded() {
        GMSMapView.notifyMapLoaded(view);
    }
}
