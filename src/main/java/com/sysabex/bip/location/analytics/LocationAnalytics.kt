package com.sysabex.bip.location.analytics

/** The location picker's analytics names. */
object LocationAnalytics {
    /** Where a shared place was picked: the map's pin or the share button. */
    enum class PoiLocationSource(val value: String) { PIN("Pin"), SHARE_BUTTON("ShareButton") }
}
