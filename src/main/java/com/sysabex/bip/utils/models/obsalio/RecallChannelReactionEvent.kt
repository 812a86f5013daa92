/*
 * Event holding one optional reaction type string under key ea, null by default; eventCode()
 * returns this class's constant.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class RecallChannelReactionEvent(
        @SerializedName("ea")
        private val reactionType: String? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "ygmyu"
    }
}
