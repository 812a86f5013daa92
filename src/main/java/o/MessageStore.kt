package o

import com.sysabex.bip.BipApplication
import core.MessageStoreProvider

/** The message store of the app graph. getInstance() keeps the one store that the application hands out. */
open class MessageStore {
    /** The jids of chats whose stored rows changed (the screens that show a chat listen). */
    @JvmField
    val events: io.reactivex.subjects.PublishSubject<Any> = io.reactivex.subjects.PublishSubject.create()

    /** 0 when the store is ready (migrated), 1 while it is being filled; kept in the preferences. */
    open fun getStoreState(caller: String): Int =
        PreferencesUtils.getDefault().getInt("message_store_state", 0)

    /** The messages table as the screens query it. */
    object Messages {
        @JvmField
        val CONTENT_URI: android.net.Uri = com.sysabex.bip.data.ChatProvider.MESSAGES_URI
    }

    companion object {
        /** The message with this packet id ([projection]: the columns, all when null). */
        @JvmStatic
        fun queryMessage(context: android.content.Context, packetId: String, projection: Array<String>?): android.database.Cursor =
            context.contentResolver.query(Messages.CONTENT_URI, projection, "pid = ?", arrayOf(packetId), null)!!

        /** The stored message with this packet id ([projection]: the columns, all when null); null when there is none. */
        @JvmStatic
        fun find(context: android.content.Context, packetId: String?, projection: Array<String>?): com.sysabex.entities.Sql.MessageEntity? =
            common.MessageRepository.findMessage(context, packetId, projection)

        /** Writes [values] into the stored message with this packet id. */
        @JvmStatic
        fun update(context: android.content.Context, packetId: String, values: android.content.ContentValues): Int =
            context.contentResolver.update(Messages.CONTENT_URI, values, "pid = ?", arrayOf(packetId))

        /** Deletes the SMS/MMS thread [threadId] from the telephony provider (the older SMS list's delete). */
        @JvmStatic
        fun deleteConversation(context: android.content.Context, threadId: Long): Int = context.contentResolver.delete(
            android.net.Uri.withAppendedPath(android.provider.Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, threadId.toString()), null, null)

        @Volatile
        private var instance: MessageStore? = null

        @JvmStatic
        fun getInstance(): MessageStore = instance ?: synchronized(this) {
            instance ?: (BipApplication.instance as MessageStoreProvider).getMessageStore().also { instance = it }
        }
    }
}
