/*
 * Map-ready callback that turns off user gestures on the map, whatever the success flag says.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.location.ui.core.view.LocationMapView

class MultiLocationNewViewHolderMapReady(private val mapView: LocationMapView) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        mapView.setUserGesturesEnabled(false)
    }
}
