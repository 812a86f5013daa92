package com.sysabex.bip.ui.channel.helpers

import android.app.Activity
import android.net.Uri
import com.sysabex.data.AppAuth
import common.ChannelService
import io.reactivex.Single

/** Channel join links ("https://channel.<domain>/<address>") and joining the channel they name. */
object ChannelAddressHelper {
    @JvmStatic
    fun isChannelJoinLink(uri: Uri): Boolean = uri.host?.startsWith("channel") == true

    @JvmStatic
    fun joinChannel(activity: Activity, address: String, service: ChannelService, host: Activity, auth: AppAuth): Single<Any> =
        service.join(address, auth)
}
