package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import androidx.core.content.ContextCompat
import androidx.sqlite.db.SimpleSQLiteQuery
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.push.OfflineMessageHandler
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper

/** The app's own in-process broadcasts (not exported): a receiver registered once per receiver object. */
class BroadcastRegistry private constructor(private val context: Context) {
    private val receivers = HashSet<BroadcastReceiver>()

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (receivers.add(receiver)) ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    companion object {
        @Volatile private var instance: BroadcastRegistry? = null

        @JvmStatic
        fun getInstance(context: Context): BroadcastRegistry =
            instance ?: synchronized(this) { instance ?: BroadcastRegistry(context.applicationContext).also { instance = it } }
    }
}

/** The call log's readers: told when a user's calls changed (the call log lists reload). */
class CallHistoryManager private constructor() {
    fun notifyUpdate(context: Context, user: String?) {
        context.contentResolver.notifyChange(CallHistoryCursorMapper.CONTENT_URI, null)
    }

    companion object {
        private val INSTANCE = CallHistoryManager()

        @JvmStatic
        fun getInstance(): CallHistoryManager = INSTANCE
    }
}

/** Call addresses as jids. */
object CallUtils {
    /** The bare jid of a call's remote address (its user at the account's domain). */
    @JvmStatic
    fun getJid(address: org.linphone.core.Address?): String? =
        address?.username?.let { if (it.contains("@")) it else it + "@" + com.sysabex.data.util.JidUtils.getDomain() }

    /** The call's remote address as a SIP URI (null without a call). */
    @JvmStatic
    fun getRemoteAddress(call: org.linphone.core.Call?): String? = call?.remoteAddress?.asStringUriOnly()
}

/** Takes down the message notifications shown (a chat that is muted now, or whose message is not to be shown). */
object NotificationCanceller {
    @JvmStatic
    fun cancelNotification(context: Context) = OfflineMessageHandler.cancelAllUnreadMsgNotifications(context)
}

/** A push-to-talk session of a group; the tree has no push-to-talk engine, so none is ever active or running. */
object PttSession {
    @JvmField var isActive: Boolean = false
    @JvmField var activeGroupJid: String? = null

    @JvmStatic
    fun isPttRunning(groupJid: String?): Boolean = isActive && groupJid != null && groupJid == activeGroupJid
}

/** The services: conversations of context 4, read under the services table's column names. */
object ServiceDbHelper {
    @JvmStatic
    fun queryServices(context: Context, projection: Array<String>, selection: String?): Cursor =
        BipDatabaseHelper.getInstance(context).readableDatabase.query(SimpleSQLiteQuery(
            "SELECT " + projection.joinToString(", ") + " FROM (SELECT jid AS service_jid, alias AS service_name, " +
                "muted_till AS service_muted_till_server_ts FROM conversations WHERE context = 4)" +
                (if (selection.isNullOrEmpty()) "" else " WHERE $selection")))
}

/** A targeted notification as the push brings it: its id and its text. */
class TargetedPn(private val targetId: String?, private val text: String?) {
    fun getTargetId(): String? = targetId

    fun getText(): String? = text
}
