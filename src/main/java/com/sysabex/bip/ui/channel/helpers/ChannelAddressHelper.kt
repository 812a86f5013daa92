package com.sysabex.bip.ui.channel.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.ChannelInfoRequestModel
import com.sysabex.entities.channel.request.SubscriptionChannelRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import common.ChannelPresenter
import common.ChannelService
import io.reactivex.Observable
import io.reactivex.Single
import o.ConversationQuery

/** Channel join links ("https://channel.<domain>/<address>") and joining the channel they name. */
object ChannelAddressHelper {
    @JvmStatic
    fun isChannelJoinLink(uri: Uri): Boolean = uri.host?.startsWith("channel") == true

    @JvmStatic
    fun joinChannel(activity: Activity, address: String, service: ChannelService, host: Activity, auth: AppAuth): Single<Any> =
        service.join(address, auth)

    /** Whether the account may use channels (the CHANNEL feature). */
    @JvmStatic
    fun isChannelsEnabled(): Boolean = JidBasedFeatureHelper.isChannelEnabled()

    /**
     * Subscribes to the channel of [link], then asks for its info by the id the subscription returned. A channel
     * whose conversation is stored already fails with [ChannelConversationExistsException].
     */
    @JvmStatic
    fun getChannelInfo(
        context: Context,
        link: String,
        channelPresenter: ChannelPresenter,
        messagingPresenter: dagger.Lazy<MessagingPresenter>?,
        appAuth: AppAuth
    ): Observable<BipChannelInfoResponseModel> =
        channelPresenter.subscribe(SubscriptionChannelRequestModel().apply {
            header.token = appAuth.getAuthToken() ?: ""
            url = link
        }).doOnNext { subscription ->
            ConversationQuery.find(context, subscription.id)?.let { throw ChannelConversationExistsException(it) }
        }.flatMap { subscription ->
            channelPresenter.getChannelInfo(ChannelInfoRequestModel().apply {
                header.token = appAuth.getAuthToken() ?: ""
                channelId = subscription.id
            })
        }

    /** Opens the channel's chat screen (ChannelChatActivity, by name) on the channel [id] and its [url]. */
    @JvmStatic
    fun openChannel(context: Context, id: String, url: String) {
        context.startActivity(
            Intent().setClassName(context, "com.sysabex.bip.ui.chat.ChannelChatActivity")
                .putExtra("EXTRA_WITH_JID", id)
                .putExtra("bundleChannelUrl", url)
        )
    }
}
