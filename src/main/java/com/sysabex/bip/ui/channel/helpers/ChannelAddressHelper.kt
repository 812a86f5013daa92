package com.sysabex.bip.ui.channel.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.SubscriptionChannelRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import common.ChannelPresenter
import common.ChannelService
import io.reactivex.Observable
import io.reactivex.Single
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.entities.channel.request.ChannelHeaderModel
import io.reactivex.ObservableSource
import io.reactivex.subjects.PublishSubject
import o.AppSchedulers

/** Channel join links ("https://channel.<domain>/<address>") and joining the channel they name. */
object ChannelAddressHelper {
    /** Whether the user may delete the channel's messages: its owner and publishers may (an unknown channel: no). */
    @JvmStatic
    fun canDeleteMessages(channel: com.sysabex.entities.Sql.ChannelEntity?): Boolean =
        channel != null && (channel.role == com.sysabex.entities.channel.enums.ChannelRoleType.OWNER.roleId ||
            channel.role == com.sysabex.entities.channel.enums.ChannelRoleType.PUBLISHER.roleId)

    /** The channel server's recall of [messages] (pid to its send time) in the channel [channelId], under the user's token. */
    @JvmStatic
    fun buildRecallPacket(channelId: String?, messages: Map<String, o.RecallEntry>, appAuth: AppAuth): common.ChannelService.RecallRequest =
        common.ChannelService.RecallRequest(createHeader(appAuth), channelId ?: "", messages.map { (pid, entry) ->
            common.ChannelService.RecalledMessage(pid, entry.time, entry.secret)
        })

    @JvmStatic
    fun isChannelJoinLink(uri: Uri): Boolean = uri.host?.startsWith("channel") == true

    @JvmStatic
    fun joinChannel(activity: Activity, address: String, service: ChannelService, host: Activity, auth: AppAuth): Single<Any> =
        service.join(address, auth)

    /** Whether a channel address holds a character other than a letter, a digit or "_". */
    @JvmStatic
    fun hasUnsupportedCharacters(address: String): Boolean = address.any { !(it.isLetterOrDigit() || it == '_') }

    /** Whether the account may use channels (the CHANNEL feature). */
    @JvmStatic
    fun isChannelsEnabled(): Boolean = JidBasedFeatureHelper.isChannelEnabled()

    /**
     * Subscribes to the channel of [link] and stores its subscription (an info row in its conversation), then asks for
     * its info by the id the subscription returned. A channel whose conversation is stored already fails with
     * [ChannelConversationExistsException]; other errors show in a dialog (handleSubscriptionError).
     */
    @JvmStatic
    fun getChannelInfo(
        context: Context,
        link: String,
        channelPresenter: ChannelPresenter,
        messagingPresenter: dagger.Lazy<MessagingPresenter>?,
        appAuth: AppAuth
    ): Observable<BipChannelInfoResponseModel> =
        Observable.just(link)
            .flatMap(requestChannelSubscription(channelPresenter, link, appAuth))
            .doOnNext { checkConversationExists(context)(it.id) }
            .doOnNext { saveChannelSubscription(messagingPresenter!!.get())(it) }
            .flatMap(requestChannelInfo(appAuth, channelPresenter))
            .observeOn(AppSchedulers.mainThread)
            .onErrorResumeNext { error: Throwable ->
                @Suppress("UNCHECKED_CAST")
                (handleSubscriptionError(context)(error) as ObservableSource<BipChannelInfoResponseModel>)
            }

    /** Fired with a channel's id when it is deleted. */
    @JvmStatic
    val deletedChannelSubject: PublishSubject<String> = deletedChannelSubjectInitializer()

    @JvmStatic
    fun createHeader(appAuth: AppAuth): ChannelHeaderModel =
        ChannelHeaderModel().apply { token = appAuth.getAuthToken() ?: "" }

    @JvmStatic
    fun createSubscriptionRequest(url: String, appAuth: AppAuth): SubscriptionChannelRequestModel =
        SubscriptionChannelRequestModel().apply {
            header = createHeader(appAuth)
            this.url = url
        }

    @JvmStatic
    fun createSubscribeRequest(url: String, appAuth: AppAuth): SubscriptionChannelRequestModel = createSubscriptionRequest(url, appAuth)

    @JvmStatic
    fun createRequestHeader(appAuth: AppAuth): ChannelHeaderModel = createHeader(appAuth)

    /** A channel's member count as a found channel shows it. */
    @JvmStatic
    fun subsCount(count: Int): String = count.toString()

    /** The chat of a followed channel: its info row, which creates the conversation. */
    @JvmStatic
    fun createChannelChat(channelId: String, content: String, timeStamp: Long, senderId: String, type: Int) =
        insertChannel(channelId, content, timeStamp, senderId, type)

    /** An unfollowed channel's chat dropped from the chats. */
    @JvmStatic
    fun removeChannelFromChats(context: Context, jid: String) =
        com.sysabex.bip.ui.main.conversation.StoredConversationActions(context).drop(jid)

    @JvmStatic
    fun openChannel(context: Context, info: BipChannelInfoResponseModel) = openChannelInfo(context, info)

    /**
     * Writes a channel's info row (of type [type]) into its conversation, which the row creates when missing
     * (ChannelManager.sendChannelMessage).
     */
    @JvmStatic
    fun insertChannel(channelId: String, content: String, timeStamp: Long, senderId: String, type: Int) =
        com.sysabex.bip.xmpp.client.smack.ChannelManager.getInstance().sendChannelMessage(channelId, content, senderId, timeStamp, type)

    /** Drops the channel from this device: its row, its messages and its conversation row (ChannelManager.deleteChannel). */
    @JvmStatic
    fun deleteChannelConversation(context: Context, jid: String) =
        com.sysabex.bip.xmpp.client.smack.ChannelManager.deleteChannel(context, jid)

    /** Keeps the channel's info (ChannelStore, where the infos are kept). */
    @JvmStatic
    fun saveChannelInfo(context: Context, info: BipChannelInfoResponseModel) = common.ChannelStore.saveChannelInfo(context, info)

    /** A count as the channel screens show it (1.2K ...). */
    @JvmStatic
    fun formatCount(count: Int): String = com.sysabex.data.util.JidUtils.formatCount(count)

    /** [insertChannel] as the new-channel screen names it (its title and rule rows). */
    @JvmStatic
    fun insertSystemMessage(channelId: String, content: String, timeStamp: Long, senderId: String, type: Int) =
        insertChannel(channelId, content, timeStamp, senderId, type)

    /** The text shown for a failed channel request; the tree names no error's own text. */
    @JvmStatic
    fun getErrorMessage(context: Context, throwable: Throwable): String = context.getString(R.string.errorGeneric)

    /** Opens the channel that [info] describes. */
    @JvmStatic
    fun openChannelInfo(context: Context, info: BipChannelInfoResponseModel) = openChannel(context, info.id, info.url)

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

/** The channel helper's older name, which the join chain's steps call. */
typealias ChannelHelper = ChannelAddressHelper
