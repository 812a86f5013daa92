package com.sysabex.bip.ui.channel.helpers

import android.content.Context
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import common.AnalyticsLogger

/**
 * Function to track channel deeplink navigation analytics
 */
fun trackChannelDeeplink(context: Context): (BipChannelInfoResponseModel) -> Unit = { response ->
    AnalyticsLogger.logEvent(
        if (response.public) "Public" else "Private",
        context,
        "ChannelDeeplinkFollow",
        "Type"
    )
    ChannelHelper.openChannelInfo(context, response)
}
