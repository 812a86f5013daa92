/*
 * Analytics event for a reaction type, null by default, that Gson writes as "ea"; eventCode always
 * returns this class's constant.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class RecallChannelReactionEvent(
    @SerializedName("ea")
    private val reactionType : String? = null
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "ygmyu"
    }
}
