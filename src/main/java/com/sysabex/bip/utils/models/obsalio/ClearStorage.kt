/*
 * Event with an optional type string under key ea, null by default, and a fixed code from
 * eventCode().
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ClearStorage(
        @SerializedName("ea")
        private var type: String? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "dyq"
    }
}
