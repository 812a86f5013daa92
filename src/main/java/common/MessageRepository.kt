/*
 * Reads and writes message rows through the chat provider's messages URI. The companion's static
 * helpers take a Context: findMessage reads one row by pid into a MessageEntity, getMessage copies
 * part of it into a common.ChatMessage, and insertMessage and updateMessage write rows.
 * getMessagesPage first lists the matching pids in _id order, then reads each one in full with
 * findMessage, which costs one more query per row. MessageDao reads a fixed set of columns into
 * o.ChatMessage rows, using the application context.
 */
package common

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.BipApplication
import com.sysabex.entities.Sql.MessageEntity
import o.ChatMessage

/** Reads messages through ChatProvider (one instance, INSTANCE; its statics in the companion). */
open class MessageRepository {

    object UriHolder {
        @JvmField
        val contentUri: Uri = ChatProvider.MESSAGES_URI
    }

    companion object {
        /**
         * One shared instance, made when the companion loads. getMessagesPage is open, so a
         * subclass can replace it.
         */
        @JvmField
        val INSTANCE: MessageRepository = MessageRepository()

        /**
         * No selection arguments are passed, so any values must already be written into selection.
         */
        @JvmStatic
        fun query(context: Context, uri: Uri, projection: Array<String>?, selection: String?): Cursor? =
            context.contentResolver.query(uri, projection, selection, null, null)

        /** The message with this packet id (pid), reading the given columns (all when null); null when there is none. */
        @JvmStatic
        fun findMessage(context: Context, packetId: String?, projection: Array<String>?): MessageEntity? {
            // A null packetId is matched as an empty string. A null cursor from the resolver makes
            // the method return null.
            val cursor = context.contentResolver.query(ChatProvider.MESSAGES_URI, projection, "pid = ?", arrayOf(packetId ?: ""), null)
                ?: return null
            cursor.use {
                // When several rows share the pid, only the first is read.
                if (!it.moveToFirst()) return null
                // str gives null for a column that is missing from the projection or NULL in the
                // row.
                fun str(column: String): String? = it.getColumnIndex(column).let { i -> if (i < 0 || it.isNull(i)) null else it.getString(i) }
                // int gives 0 for a column that is missing from the projection.
                fun int(column: String): Int = it.getColumnIndex(column).let { i -> if (i < 0) 0 else it.getInt(i) }
                // With a null projection every column comes back, so every field is filled. A
                // narrow projection leaves the other fields null or 0. The pid falls back to the
                // requested packetId.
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
                    isSecretWithTime = int("is_secret"),
                    serviceAlias = str("service_alias"),
                    secretCountdownStep = int("secret_countdown_step"),
                    source = int("source"),
                    mediaState = int("media_state"),
                    context = int("context"),
                    groupedMediaId = str("grouped_media_id")
                )
            }
        }

        /** The message with this packet id (the given columns), as findMessage reads it. */
        @JvmStatic
        fun getMessage(context: Context, packetId: String?, projection: Array<String>?): common.ChatMessage? =
            findMessage(context, packetId, projection)?.let { row ->
                common.ChatMessage(row.packetId).apply {
                    // Only these fields are copied; other columns that findMessage read, such as
                    // context, are not carried over.
                    direction = row.direction
                    companionJid = row.companionJid
                    groupJid = row.groupJid
                    messageBody = row.messageBody
                    deliveryState = row.deliveryState
                    messageType = row.messageType
                    extraA = row.extraA
                    extraB = row.extraB
                    secretCountdownStep = row.secretCountdownStep
                }
            }

        /** Stores a message row (its pid, chat, text, type, extras, status and date). */
        @JvmStatic
        fun insertMessage(context: Context, message: common.ChatMessage): Uri? {
            // The row is inserted through the resolver, and the resolver's result URI, which may
            // be null, is returned.
            val values = android.content.ContentValues()
            values.put("pid", message.packetId)
            values.put("direction", message.direction)
            values.put("companion_jid", message.companionJid)
            values.put("group_jid", message.groupJid)
            values.put("message_body", message.messageBody)
            values.put("status", message.deliveryState)
            values.put("date", message.date)
            values.put("context", message.context)
            values.put("message_type", message.messageType)
            values.put("extra_a", message.extraA)
            values.put("extra_b", message.extraB)
            values.put("secret_countdown_step", message.secretCountdownStep)
            values.put("media_ratio", message.mediaRatio)
            // is_secret takes isSecretWithTime; findMessage reads the same column back into that
            // field.
            values.put("is_secret", message.isSecretWithTime)
            return context.contentResolver.insert(ChatProvider.MESSAGES_URI, values)
        }

        /** Changes the given columns of the message with this packet id; the count of rows changed. */
        @JvmStatic
        fun updateMessage(context: Context, packetId: String?, values: android.content.ContentValues): Int =
            context.contentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", arrayOf(packetId ?: ""))
    }

    /** A page of the stored messages (oldest first, [limit] from [offset]) matching [selection] (all when null). */
    open fun getMessagesPage(offset: Int, limit: Int, selection: String?): List<MessageEntity> {
        // limit and offset are sent as query parameters on the URI, and the rows are ordered by
        // _id ascending.
        val uri = ChatProvider.MESSAGES_URI.buildUpon().appendQueryParameter("limit", limit.toString())
            .appendQueryParameter("offset", offset.toString()).build()
        // Only pids are read here; a null cursor gives an empty list.
        val pids = BipApplication.getAppContext().contentResolver.query(uri, arrayOf("pid"), selection, null, "_id ASC")
            ?.use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }.orEmpty()
        // Each pid is queried again in full. A row that is gone between the two queries gives null
        // and is dropped by mapNotNull.
        return pids.mapNotNull { findMessage(BipApplication.getAppContext(), it, null) }
    }

    /** The stored messages as ChatMessage rows (the E2E retry manager's reads). */
    fun getMessageDao(): MessageDao = MessageDao

    /**
     * Builds o.ChatMessage, the imported type, not common.ChatMessage.
     */
    object MessageDao {
        /**
         * Returns the first match only, or null when there is none.
         */
        fun findByPacketId(pid: String): ChatMessage? = read("pid = ?", arrayOf(pid)).firstOrNull()

        /** Received messages that could not be decrypted and wait for a retry (status 13, DECRYPTION_FAIL_PENDING). */
        fun getDecryptionFailedMessages(): List<ChatMessage> = read("direction = 0 AND status = ?", arrayOf("13"))

        /**
         * The order of the projection fixes the indexes read below: 0 pid, 1 companion_jid, 2
         * message_body, 3 date, 4 context, 5 status.
         */
        private fun read(selection: String, args: Array<String>): List<ChatMessage> {
            val rows = ArrayList<ChatMessage>()
            BipApplication.getAppContext().contentResolver.query(ChatProvider.MESSAGES_URI,
                arrayOf("pid", "companion_jid", "message_body", "date", "context", "status"), selection, args, null)?.use {
                while (it.moveToNext()) {
                    // A null companion_jid becomes an empty string.
                    rows.add(ChatMessage(it.getString(0), it.getString(1) ?: "", it.getString(2), it.getLong(3), it.getInt(4), it.getInt(5)))
                }
            }
            // A null cursor leaves the list empty.
            return rows
        }
    }
}
