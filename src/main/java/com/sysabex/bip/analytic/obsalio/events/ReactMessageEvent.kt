/*
 * Analytics event recording a reaction type, optional and null by default, serialized under "ea"
 * with a constant event code.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactMessageEvent(
    @SerializedName("ea")
    private val reactionType : String? = null
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "jeavf"
    }
}
