/*
 * Event with one optional action type under key ea, null by default; eventCode() returns a fixed
 * constant.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ReactDoubleTapEvent(
        @SerializedName("ea")
        private val actionType: String? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "hxafl"
    }
}
