/*
 * Event with one required message type string under key ea; eventCode() returns this class's fixed
 * constant.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class MessageSentX10(
        @SerializedName("ea")
        private var messageType: String
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {
        private const val EVENT_CODE = "pxo"
    }
}
