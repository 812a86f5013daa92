/*
 * Analytics event carrying an optional action type, which Gson serializes under the "ea" key.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactDoubleTapChannelsEvent(
    @SerializedName("ea")
    private val actionType : String? = null
) : ObsalioEvent() {

    /**
     * Returns the same fixed code for every instance.
     */
    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "gmjjk"
    }
}
