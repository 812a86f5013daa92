package common

import android.content.Context
import com.google.gson.Gson
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.xmpp.MessageWriter
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.ChannelHeaderModel
import com.sysabex.entities.channel.request.GetChannelMessagesRequest
import com.sysabex.entities.channel.request.GetSubscribedChannelsRequest
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel

/** The followed channels on this device: their requests, their info (in the settings) and their chat rows. */
object ChannelStore {
    private const val INFO_PREFIX = "channel_info_"

    fun header() = ChannelHeaderModel().apply { token = AppAuth(AppContextHolder.context).getAuthToken() ?: "" }

    /** ChannelManager's request for the followed channels (the user's token in its header). */
    @JvmStatic
    fun createSubscribedChannelsRequest(): GetSubscribedChannelsRequest =
        com.sysabex.bip.xmpp.client.smack.ChannelManager.createSubscribedChannelsRequest()

    /** ChannelManager's request for the channel messages of [scope] up to [timestamp]. */
    @JvmStatic
    fun createChannelMessagesRequest(scope: String, timestamp: Long): GetChannelMessagesRequest =
        com.sysabex.bip.xmpp.client.smack.ChannelManager.createChannelMessagesRequest(scope, timestamp)

    /** Keeps the channel's info under its id. */
    @JvmStatic
    fun saveChannelInfo(context: Context, info: com.sysabex.entities.channel.response.ChannelInfoResponseModel) {
        com.sysabex.biputil.PreferenceHelper.getPreferences(context).edit()
            .putString(INFO_PREFIX + info.id, Gson().toJson(info)).apply()
    }

    /** Keeps the channel's info under the channel's JID. */
    @JvmStatic
    fun updateChannel(info: BipChannelInfoResponseModel, jid: String) {
        com.sysabex.biputil.PreferenceHelper.getPreferences(AppContextHolder.context).edit()
            .putString(INFO_PREFIX + jid, Gson().toJson(info)).apply()
    }

    /** A system row in the channel's chat (type 64: the channel, 69: its rules); an empty packet id gets a fresh one. */
    @JvmStatic
    fun insertMessage(packetId: String, chatJid: String, text: String?, senderJid: String, date: Long, type: Int) {
        MessageWriter(AppContextHolder.context)
            .insertMessage(packetId.ifEmpty { null }, 0, chatJid, senderJid, null, 0, date, type, text)
    }

    /** Owners and admins run the channel (they get its rules). */
    @JvmStatic
    fun isPrivilegedRole(role: String?): Boolean = role.equals("owner", true) || role.equals("admin", true)
}
