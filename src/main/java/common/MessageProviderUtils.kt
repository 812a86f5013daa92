/*
 * Helpers over the chat provider's messages table. countRows queries through the content resolver
 * with only _id projected and returns the cursor's row count, closing the cursor, or 0 when the
 * resolver gives no cursor. toContentValues maps a MessageEntity's fields onto the table's column
 * names for an insert or update.
 */
package common

import android.content.ContentValues
import android.content.Context
import com.sysabex.entities.Sql.MessageEntity

/** Messages as the chat provider stores them. */
object MessageProviderUtils {

    /** How many messages match [selection]. */
    @JvmStatic
    fun countRows(context: Context, selection: String, args: Array<String?>): Int =
        context.contentResolver.query(MessagesContract.CONTENT_URI, arrayOf("_id"), selection, args, null)
            ?.use { it.count } ?: 0

    /** The message as a row of the messages table. */
    @JvmStatic
    fun toContentValues(entity: MessageEntity): ContentValues = ContentValues().apply {
        put("pid", entity.packetId)
        put("date", entity.date)
        put("direction", entity.direction)
        put("companion_jid", entity.companionJid)
        put("group_jid", entity.groupJid)
        put("message_body", entity.messageBody)
        put("extra_a", entity.extraA)
        put("extra_b", entity.extraB)
        // The status column holds the entity's deliveryState.
        put("status", entity.deliveryState)
        put("message_type", entity.messageType)
        put("context", entity.context)
        put("media_ratio", entity.mediaRatio)
        // The starred boolean is stored as 1 or 0.
        put("starred_value", if (entity.starred) 1 else 0)
        put("size", entity.size)
        put("replied_message_xml", entity.repliedMessageXml)
        put("caption", entity.caption)
        put("mention", entity.mention)
        // forwarded is stored as a flag: any non-null forwarded value stores 1 and null stores 0,
        // so the forwarded value itself is not kept.
        put("forwarded", if (entity.forwarded != null) 1 else 0)
        put("media_state", entity.mediaState)
        put("text_style", entity.textStyle)
        put("submit_time", entity.submitTime)
        put("reactions", entity.reactions)
        put("is_displayed", entity.displayStatus)
        put("user_alias", entity.userAlias)
    }
}
