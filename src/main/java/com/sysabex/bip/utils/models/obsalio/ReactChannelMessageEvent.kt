/*
 * Event carrying an optional reaction type under key ea, null when omitted; eventCode() returns
 * this class's own fixed code.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactChannelMessageEvent(
        @SerializedName("ea")
        private val reactionType: String? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "iwpbs"
    }
}
