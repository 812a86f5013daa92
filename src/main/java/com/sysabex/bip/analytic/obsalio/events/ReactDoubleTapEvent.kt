/*
 * Analytics event with an optional action type stored under the "ea" key and its own fixed event
 * code.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactDoubleTapEvent(
    @SerializedName("ea")
    private val actionType : String? = null
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "hxafl"
    }
}
