package common

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageType
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow

/** A dependency the chat's view model takes lazily: built on the first get(), then kept. */
typealias LazyProvider = dagger.Lazy<*>

/** A lazy holding a value that is already there. */
fun lazyOf(value: Any?): LazyProvider = dagger.Lazy<Any?> { value }

/** What the chat's view model reads and writes through (BaseChatViewModel's deps). */
open class ChatDependencies(
    val messagingPresenter: LazyProvider,
    val replyRepository: LazyProvider,
    val messageOptionsRepository: LazyProvider,
    val messagesUseCase: LazyProvider,
    val resourceProvider: LazyProvider,
    val deletionScheduler: LazyProvider,
    val chatAnalytics: LazyProvider,
    val chatContextProvider: LazyProvider,
    val healthReporter: LazyProvider,
    val dispatchers: LazyProvider,
    val chatEventBus: ChatEventBus = ChatEventBus.INSTANCE,
) {
    companion object {
        /** The app's own instances, each made on its first use. */
        @JvmStatic
        fun create(context: Context): ChatDependencies {
            val app = context.applicationContext
            val tracker = AnalyticsTracker.getInstance(app)
            val chatTypeNames = lazyOf(ChatTypeNames())
            val analytics = ChatAnalyticsImpl(
                ChatEventLogger(tracker), lazyOf(tracker), lazyOf(tracker), lazyOf(UserPropertyTracker(tracker)),
                chatTypeNames, lazyOf(MediaTypeFilterImpl(chatTypeNames, lazyOf(tracker))), lazyOf(InviteAnalytics(tracker)),
                lazyOf(com.sysabex.util.time.provider.DefaultTimeProvider()),
            )
            return ChatDependencies(
                dagger.Lazy { com.sysabex.bip.BipApplication.getBipApplication().messagingPresenter.get() },
                dagger.Lazy { com.sysabex.bip.chat.reply.impl.repository.ReplyRepositoryImpl(app) },
                dagger.Lazy { com.sysabex.bip.voip.callhistory.p2pcalldetail.data.repository.MessageOptionsRepository(app) },
                dagger.Lazy { com.sysabex.bip.domain.messages.MessagesUseCase(app) },
                lazyOf(ResourceProvider(app)),
                lazyOf(DeletionScheduler(app)),
                lazyOf(analytics),
                lazyOf(ChatContextProvider(app)),
                lazyOf(HealthReporter()),
                lazyOf(com.sysabex.biputil.AppDispatchers()),
            )
        }
    }
}

/** The chat view model's analytics (BaseChatViewModel's analytics). */
open class AnalyticsDependencies(val editAnalytics: LazyProvider) {
    companion object {
        @JvmStatic
        fun create(context: Context): AnalyticsDependencies =
            AnalyticsDependencies(lazyOf(EditAnalytics(ChatEventLogger(AnalyticsTracker.getInstance(context.applicationContext)))))
    }
}

/** Logs a named event with its properties (a property given as null is left out). */
class ChatEventLogger(private val tracker: AnalyticsTracker) {
    fun logEvent(name: String, vararg params: Pair<String, Any?>?) =
        tracker.track(name, *params.filterNotNull().toTypedArray())
}

/** The analytics of editing a sent message. */
class EditAnalytics(val eventLogger: ChatEventLogger)

/** The analytics of invitations sent from a chat. */
class InviteAnalytics(private val tracker: AnalyticsTracker) {
    fun track(params: List<Pair<String, Any?>>) = tracker.track("Invite", *params.toTypedArray())
}

/** The chat screens' analytics: what the view model tracks, and with which trackers. */
class ChatAnalyticsImpl(
    val eventLogger: ChatEventLogger,
    val eventTracker: LazyProvider,
    val obsalioTracker: LazyProvider,
    val userProperties: LazyProvider,
    val chatTypeNames: LazyProvider,
    val mediaTypeFilter: LazyProvider,
    val inviteAnalytics: LazyProvider,
    val timeProvider: LazyProvider,
)

/** The chat type's name as the analytics events carry it, by message context. */
class ChatTypeNames {
    fun chatTypeOf(context: Int): String? = when (MessageContext.fromInt(context)) {
        MessageContext.NORMAL -> "1to1"
        MessageContext.GROUP -> "Group"
        MessageContext.BROADCAST -> "Broadcast"
        MessageContext.SERVICE -> "Service"
        MessageContext.CHANNEL -> "Channel"
        MessageContext.YOURSELF_MESSAGES -> "Yourself"
        else -> null
    }

    /** As [chatTypeOf]; the chat with yourself is told by its jid when the context says 1-to-1. */
    fun chatTypeFor(chatType: Int, chatJid: String): String? =
        if (chatType == MessageContext.NORMAL.value && chatJid == com.sysabex.data.util.JidUtils.getMyJid()) "Yourself" else chatTypeOf(chatType)
}

/** Which sent media the media-send analytics count (photos and videos). */
class MediaTypeFilterImpl(val chatTypeNames: LazyProvider, val tracker: LazyProvider) {
    companion object {
        @JvmStatic
        fun isTrackedMediaType(mediaType: Int): Boolean = MessageType.isPhotoType(mediaType) || MessageType.isVideoType(mediaType)
    }
}

/** A change to the user's analytics properties. */
sealed interface UserPropertyUpdate
data class UserCounterIncrement(val name: String) : UserPropertyUpdate
data class UserCounterEvent(val name: String) : UserPropertyUpdate
data class UserPropertiesUpdate(val properties: Map<String, Any?>) : UserPropertyUpdate

/** Keeps the user's analytics properties (counters and values) and sends each change on. */
class UserPropertyTracker(private val tracker: AnalyticsTracker) {
    val counters = HashMap<String, Int>()

    fun update(update: UserPropertyUpdate) {
        when (update) {
            is UserCounterIncrement -> tracker.putSuperProperty(update.name, (counters.merge(update.name, 1, Int::plus)))
            is UserCounterEvent -> tracker.track(update.name)
            is UserPropertiesUpdate -> update.properties.forEach { (key, value) -> tracker.putSuperProperty(key, value) }
        }
    }
}

/** The events every open chat may listen to. */
class ChatEventBus {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    companion object {
        @JvmField
        val INSTANCE = ChatEventBus()
    }
}

/** A chat was opened. */
data class ChatOpenedEvent(val jid: String)

/** The chats open on screen now. */
class OpenChatRegistry {
    val openChats = LinkedHashSet<String>()

    fun onChatOpened(jid: String) {
        openChats.add(jid)
    }

    fun onChatClosed(jid: String) {
        openChats.remove(jid)
    }
}

/** A chat's message context, read from its conversation row (NORMAL when it has none). */
class ChatContextProvider(private val context: Context) {
    fun getMessageContext(jid: String): MessageContext {
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT context FROM conversations WHERE jid = ?", arrayOf<Any?>(jid)).use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return MessageContext.fromInt(cursor.getInt(0)) ?: MessageContext.NORMAL
                }
            }
        return MessageContext.NORMAL
    }
}

/** Strings and plurals from the app's resources. */
class ResourceProvider(private val context: Context) {
    fun getQuantityString(id: Int, count: Int): String = context.resources.getQuantityString(id, count, count)

    fun getString(id: Int): String = context.getString(id)
}

/** Reports a health event of the app to the log. */
class HealthReporter {
    fun report(event: Any) = Logger.warn("HealthReporter", event.toString())
}

/** The delete-from-me of a chat's messages, to run after [delay] ms unless cancelled (undo). */
data class DeletionWorkData(
    val id: UUID,
    val delay: Long,
    val messages: Map<String, SelectedMessage>,
    val context: Int,
    val jid: String,
)

/** Runs a chat's pending message deletions as delayed work (ui.chat.base.DeleteMessagesWorker), by id. */
class DeletionScheduler(private val context: Context) {
    fun schedule(data: DeletionWorkData) {
        val request = OneTimeWorkRequest.Builder(com.sysabex.bip.ui.chat.base.DeleteMessagesWorker::class.java)
            .setId(data.id)
            .setInitialDelay(data.delay, TimeUnit.MILLISECONDS)
            .setInputData(Data.Builder().putStringArray(com.sysabex.bip.ui.chat.base.DeleteMessagesWorker.KEY_PACKET_IDS,
                data.messages.keys.toTypedArray()).build())
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    fun cancel(id: UUID) {
        WorkManager.getInstance(context).cancelWorkById(id)
    }
}

/** A count of a map's entries (0 for none). */
object MapUtils {
    @JvmStatic
    fun sizeOf(map: Map<*, *>?): Int = map?.size ?: 0
}

/** Names of the chat's analytics events. */
object AnalyticsEvents {
    const val DRAFT_UPDATED = "DraftUpdated"
}

/** A vCard's header: the name (FN) and first phone (TEL) it gives. */
data class VCardHeader(val name: String?, val phone: String?)

object VCardParser {
    /** The card's header, or null when the text is no vCard (no BEGIN:VCARD ... END:VCARD) or names no one. */
    @JvmStatic
    fun parseHeader(vcard: String): VCardHeader? {
        val lines = vcard.lines().map { it.trim() }
        if (lines.none { it.equals("BEGIN:VCARD", true) } || lines.none { it.equals("END:VCARD", true) }) return null
        fun value(key: String) = lines.firstOrNull { it.startsWith("$key:", true) || it.startsWith("$key;", true) }
            ?.substringAfter(':')?.takeIf { it.isNotEmpty() }
        val name = value("FN")
        val phone = value("TEL")
        return if (name == null && phone == null) null else VCardHeader(name, phone)
    }
}

/** A contact card to show or normalize. */
data class ContactRequest(val vcard: String)

/** A chat's unsent text (with its quote) to store on the chat's row. */
data class DraftMessage(val jid: String, val text: String, val context: Int, val quoteDraft: com.sysabex.entities.sql.quote.QuoteDraftModel?)

/** The draft of the chat with this jid. */
data class DraftRequest(val jid: String)

/** A reload of a chat's messages: all of them, or those with the given packet ids. */
data class MessagesRequest(val context: Int, val type: Int, val jid: String, val packetIds: List<String>?)

/** A video of the chat to copy to the gallery. */
data class SaveVideoRequest(val packetId: String, val path: String, val contentId: String?)

/** The reaction animation over a message, and whether it plays. */
data class ReactionAnimationState(val reaction: com.sysabex.entities.sql.ReactionAnimationEntity? = null, val isPlaying: Boolean = false)

/** Which features the chat turns on. */
class FeatureConfig(val isLastAddedEmojiEnabled: Boolean = false)

class FeatureConfigProvider(private val config: FeatureConfig = FeatureConfig()) {
    fun getConfig(): FeatureConfig = config
}

/** Adds reactions to messages and tells which emoji was added last. */
interface ReactionInteractor {
    val lastAddedEmoji: kotlinx.coroutines.flow.Flow<String>

    suspend fun addReaction(messageId: String, reaction: String)
}

/** A toolbar call icon's animation info for a chat. */
data class CallIconInfo(val callType: Int)

/** Which call icon animations the user has seen. */
class CallIconAnimationStore(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("call_icon_animation", Context.MODE_PRIVATE)

    fun setSeen(key: String, seen: Boolean) = prefs.edit().putBoolean(key, seen).apply()

    fun isSeen(key: String): Boolean = prefs.getBoolean(key, false)
}
