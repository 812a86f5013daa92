package com.sysabex.entities.sql.livelocation

/** The last position shared in a live location session (table live_location_update). */
data class LiveLocationUpdateEntity(
    val sessionId: String,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Float,
    val time: Long
)
