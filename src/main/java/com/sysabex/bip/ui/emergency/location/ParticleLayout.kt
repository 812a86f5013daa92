package com.sysabex.bip.ui.emergency.location

/**
 * Where the user is, as the emergency messages carry it: coordinates, the place's name and its address. The empty
 * model (0, 0, "", "") stands for "no location known".
 */
class ParticleLayout(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val placeName: String = "",
    val address: String = "",
)
