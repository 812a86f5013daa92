package com.sysabex.bip.location.ui.core.view

/** A map view the chat's location rows drive (HMSMapView implements it); only the members the rows call. */
interface LocationMapView {
    fun setUserGesturesEnabled(userGesturesEnabled: Boolean)
}
