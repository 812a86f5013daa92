/*
 * Analytics event carrying one required message type under key ea; eventCode supplies the fixed
 * code identifying it.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class MessageSentX10(
    @SerializedName("ea") private var messageType: String,
) : ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

//NetCustomEventpxo
    companion object {
        private const val EVENT_CODE = "pxo"
    }
}
