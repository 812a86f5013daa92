/*
 * Storage-clearing analytics event with an optional type under key ea; it defaults to null, so
 * ClearStorage() is valid.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class ClearStorage(
    @SerializedName("ea") private var type: String? = null
) : ObsalioEvent() {
    
    override fun eventCode(): String {
        return EVENT_CODE
    }
    
    companion object {
        private const val EVENT_CODE = "dyq"
    }
}
