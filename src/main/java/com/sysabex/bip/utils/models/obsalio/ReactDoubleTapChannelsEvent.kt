/*
 * Event carrying an optional action type string under key ea, null when omitted; eventCode()
 * returns this class's fixed code.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactDoubleTapChannelsEvent(
        @SerializedName("ea")
        private val actionType: String? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "gmjjk"
    }
}
