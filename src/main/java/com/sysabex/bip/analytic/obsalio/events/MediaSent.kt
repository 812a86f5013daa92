/*
 * Records sent media for analytics; its required type is written by Gson under key ea, with a
 * fixed event code.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class MediaSent(
    @SerializedName("ea") private val type: String
) : ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

//NetCustomEventuenzr
    companion object {
        private const val EVENT_CODE = "uenzr"
    }
}
