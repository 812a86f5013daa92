/*
 * Describes a finished call for analytics: type, result, duration and group flag, each written by
 * Gson under its short key; isGroup defaults to false.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class CallEndEvent(
    @SerializedName("ea") private val type: String,
    @SerializedName("eb") private val callResult: String,
    @SerializedName("ec") private val duration: Int,
    @SerializedName("fg") private val isGroup: Boolean = false
) : ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

//NetCustomEventzcvjw
    companion object {
        private const val EVENT_CODE = "zcvjw"
    }
}
