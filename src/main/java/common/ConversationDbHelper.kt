package common

import android.content.Context
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.ConversationEntity
import o.ConversationQuery

/** The conversation rows of channels, by the channel's id. */
object ConversationDbHelper {
    /** The jid of a channel's conversation (the id on the own domain; an id that already is a jid is kept). */
    @JvmStatic
    fun getConversationId(channelId: String): String = JidUtils.toJid(channelId)

    /** The stored conversation of the channel [channelId] ([projection]: the columns, null for all), or null. */
    @JvmStatic
    fun getConversation(context: Context, channelId: String, projection: Array<String>?): ConversationEntity? =
        ConversationQuery.query(context, projection, "jid = ?", arrayOf(getConversationId(channelId)), null)?.firstOrNull()
}
