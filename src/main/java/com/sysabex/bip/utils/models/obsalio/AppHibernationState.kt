/*
 * Event with one nullable Boolean under key fg, null by default; eventCode() always returns this
 * class's fixed code.
 */
package com.sysabex.bip.utils.models.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class AppHibernationState(
        @SerializedName("fg")
        private var hasHibernation: Boolean? = null
) : ObsalioEvent() {

    override fun eventCode() = EVENT_CODE

    companion object {

        private const val EVENT_CODE = "jto"
    }
}
