/*
 * Analytics event with a required language value serialized as "ea"; its eventCode constant
 * differs from the one in TranslatedMessageReceived.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class TranslatedMessageSent(
    @SerializedName("ea")
    private val language: String
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "alcfs"
    }
}
