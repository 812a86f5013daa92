package common

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.sysabex.bip.data.ChatProvider
import com.sysabex.entities.Sql.MessageEntity

/** Reads messages through ChatProvider. */
object MessageRepository {

    object UriHolder {
        @JvmField
        val contentUri: Uri = ChatProvider.MESSAGES_URI
    }

    @JvmStatic
    fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?): Cursor? =
        context.contentResolver.query(uri, projection, selection, null, null)

    /** The message with this packet id (pid), reading the given columns (all when null); null when there is none. */
    @JvmStatic
    fun findMessage(context: Context, packetId: String?, projection: Array<String>?): MessageEntity? {
        val cursor = context.contentResolver.query(ChatProvider.MESSAGES_URI, projection, "pid = ?", arrayOf(packetId ?: ""), null)
            ?: return null
        cursor.use {
            if (!it.moveToFirst()) return null
            fun str(column: String): String? = it.getColumnIndex(column).let { i -> if (i < 0 || it.isNull(i)) null else it.getString(i) }
            fun int(column: String): Int = it.getColumnIndex(column).let { i -> if (i < 0) 0 else it.getInt(i) }
            return MessageEntity(
                packetId = str("pid") ?: packetId.orEmpty(),
                messageBody = str("message_body"),
                extraA = str("extra_a"),
                extraB = str("extra_b"),
                messageType = int("message_type"),
                groupJid = str("group_jid"),
                mention = str("mention"),
                userAlias = str("user_alias"),
                companionJid = str("companion_jid"),
                direction = int("direction"),
                deliveryState = int("status"),
                isSecretWithTime = int("is_secret") != 0,
                serviceAlias = str("service_alias"),
                secretCountdownStep = int("secret_countdown_step"),
                source = int("source")
            )
        }
    }
}
