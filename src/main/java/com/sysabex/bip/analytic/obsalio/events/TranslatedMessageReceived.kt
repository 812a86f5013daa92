/*
 * Analytics event carrying a required, non-null language string under the "ea" key, identified by
 * a fixed event code.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class TranslatedMessageReceived(
    @SerializedName("ea")
    private val language: String
) : ObsalioEvent() {

    override fun eventCode(): String {
        return EVENT_CODE
    }

    companion object {
        private const val EVENT_CODE  = "hsfsq"
    }
}
