/*
 * Analytics event whose channel name is serialized under "ea"; unlike the reaction events, the
 * name is required and has no default.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class SaacChatOpen(
    @SerializedName("ea")
    private var channelName: String
) : ObsalioEvent() {
    override fun eventCode(): String = EVENT_CODE

    companion object {
        private const val EVENT_CODE = "rzr"
    }
}
