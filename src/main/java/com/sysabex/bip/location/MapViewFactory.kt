package com.sysabex.bip.location

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.sysabex.bip.location.ui.core.view.LocationMapView
import com.sysabex.bip.location.ui.core.view.MapViewOptions
import com.sysabex.bip.ui.chat.map.GMSMapView
import com.sysabex.bip.ui.chat.map.HMSMapView
import o.Coroutines

/** Makes the map view the device can draw: Google's where Play services are, Huawei's otherwise. */
class MapViewFactory {
    fun create(context: Context, owner: LifecycleOwner, options: MapViewOptions): LocationMapView =
        if (Coroutines.isGmsAvailable(context)) GMSMapView(context, owner, options) else HMSMapView(context, owner, options)
}
