/*
 * Event holding an optional reaction type under key ea, null by default, with its own fixed code
 * from eventCode().
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactMessageEvent(
        @SerializedName("ea")
        private val reactionType: String? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "jeavf"
    }
}
