/*
 * Optional hibernation flag sent as an ObsalioEvent under JSON key fg; a null value is left out by
 * Gson's default settings.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class AppHibernationState(
    @SerializedName("fg") private var hasHibernation: Boolean? = null
) : ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }

    //NetCustomEventjto
    companion object {
        private const val EVENT_CODE = "jto"
    }
}
