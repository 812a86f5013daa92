package common

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.request.ChannelReactionDetailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The reaction sheets' names for the channel classes they share. */
typealias ChannelReactionDetailContent = com.sysabex.channels.domain.entities.ChannelReactionDetailContent
typealias ResourcesResolver = com.sysabex.biputil.ResourcesResolver
typealias GetReactionsInteractor = com.sysabex.interactors.reaction.GetReactionsInteractor

/** The request the reaction detail interactor sends. */
class GetChannelReactionDetailParams(val request: ChannelReactionDetailRequest)

/** The message whose own reactions are asked for. */
class GetReactionsParams(val packetId: String)

/** The message ([pid]) of a chat ([jid]) whose grouped media (one album) are asked for. */
class GetGroupMediaParams(val pid: String, val jid: String)

/** A message of a media group: when it was sent and its packet id. */
class GroupMediaItem(val date: Long, val packetId: String)

/** The messages that share the given message's media group (grouped_media_id), the message itself among them, by date. */
class GetGroupMediaInteractor(private val context: Context) {
    operator fun invoke(params: GetGroupMediaParams): Flow<List<GroupMediaItem>> = flow {
        val items = ArrayList<GroupMediaItem>()
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT date, pid FROM messages WHERE grouped_media_id IS NOT NULL AND grouped_media_id != '' AND " +
                "grouped_media_id = (SELECT grouped_media_id FROM messages WHERE pid = ?) ORDER BY date",
            arrayOf(params.pid)
        ).use { cursor ->
            while (cursor.moveToNext()) items.add(GroupMediaItem(cursor.getLong(0), cursor.getString(1)))
        }
        emit(items)
    }.flowOn(Dispatchers.IO)
}

/** Jid conversions of the reaction sheets. */
object JidHelper {
    /** The conversation id the channel server takes for a channel jid (its bare jid). */
    @JvmStatic
    fun toConversationId(jid: String): String? = JidUtils.toChannelId(jid)
}

/** The theme drawable builder with chained setters (each returns the builder). */
class ThemedDrawableBuilder(context: Context?, theme: com.sysabex.bip.theme.Theme) {
    private val builder = com.sysabex.bip.theme.ThemeDrawableBuilder(context, theme)

    /** Rounds the corners by [radiusDp] dp. */
    fun setCornerRadius(radiusDp: Float) = apply { builder.setCornerRadius(radiusDp) }

    /** Fills with the theme's colour for [attr]. */
    fun setColorAttr(attr: Int) = apply { builder.setColorAttr(attr) }

    fun build(): android.graphics.drawable.Drawable = builder.build()
}
