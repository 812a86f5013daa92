/*
 * Event describing one call with four strings and two ints, each under its own short key;
 * eventCode() returns a fixed constant.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

/**
 * No parameter is nullable or has a default, so every value, both ints included, must be supplied
 * when the event is built.
 */
data class CallEvent(@SerializedName("ee")
                     private var type: String,
                     @SerializedName("ef")
                     private var eventName: String,
                     @SerializedName("ea")
                     private var callResult: String,
                     @SerializedName("eb")
                     private var acceptType: String,
                     @SerializedName("ec")
                     private var duration: Int,
                     @SerializedName("ed")
                     private var sipFailCode: Int) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "aig"
    }
}
