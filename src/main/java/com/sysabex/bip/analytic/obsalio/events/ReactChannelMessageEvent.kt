/*
 * Analytics event for a channel message reaction; reactionType defaults to null, which Gson's
 * default settings leave out of the JSON.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactChannelMessageEvent(
    @SerializedName("ea") private val reactionType: String? = null
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

//NetCustomEventiwpbs
    companion object {
        private const val EVENT_CODE = "iwpbs"
    }
}
