/*
 * Call analytics event with six required fields, each written by Gson under its short key.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

/**
 * Key ea means callResult here but type in CallEndEvent, so keys are read per event code.
 */
data class CallEvent(
    @SerializedName("ee") private var type: String,
    @SerializedName("ef") private var eventName: String,
    @SerializedName("ea") private var callResult: String,
    @SerializedName("eb") private var acceptType: String,
    @SerializedName("ec") private var duration: Int,
    @SerializedName("ed") private var sipFailCode: Int
) : ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

//NetCustomEventaig
    companion object {
        private const val EVENT_CODE = "aig"
    }
}
