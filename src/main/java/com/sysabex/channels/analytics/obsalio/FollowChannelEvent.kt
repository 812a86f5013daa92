/*
 * Analytics event carrying an optional channel title and id, which Gson serializes under the short
 * keys shown.
 */
package com.sysabex.channels.analytics.obsalio

import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

data class FollowChannelEvent(
    @SerializedName("ea") private val channelTitle: String? = null,
    @SerializedName("eb") private val channelId: String? = null,
) : ObsalioEvent() {

    /**
     * Same constant for every instance, whatever the field values.
     */
    override fun eventCode() = EVENT_CODE

    companion object {
        private const val EVENT_CODE = "mmvhd"
    }
}
