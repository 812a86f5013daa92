/*
 * Analytics event holding an optional reaction type under the "ea" key, identified by the constant
 * code that eventCode returns.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class RecallReactionEvent(
    @SerializedName("ea")
    private val reactionType : String? = null
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "ugjuw"
    }
}
