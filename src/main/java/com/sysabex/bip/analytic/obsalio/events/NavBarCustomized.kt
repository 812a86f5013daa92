/*
 * Reports four customized navigation-bar items, each a required string under its own Gson key,
 * declared out of key order.
 */
package com.sysabex.bip.analytic.obsalio.events

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class NavBarCustomized(
    @SerializedName("ee") private val customizedTertiaryItem: String,
    @SerializedName("ef") private val customizedQuaternaryItem: String,
    @SerializedName("ea") private val customizedSecondaryItem: String,
    @SerializedName("eb") private val customizedPrimaryItem: String
) : ObsalioEvent() {
    override fun eventCode(): String {
        return EVENT_CODE
    }
    
    //NetCustomEventqjzcm
    companion object {
        /**
         * Not private, unlike the sibling event codes.
         */
        const val EVENT_CODE = "qjzcm"
    }
}
