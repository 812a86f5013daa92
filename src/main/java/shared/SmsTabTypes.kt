package shared

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Telephony
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.sms.helpers.SmsConversationHelper
import io.reactivex.functions.Consumer
import java.nio.charset.StandardCharsets

/** One SMS/MMS thread as the SMS list shows it (a row of the telephony provider's threads). */
data class SmsConversationEntity(
    val threadId: Long,
    val timestamp: Long,
    override val isRead: Boolean,
    val snippet: String,
    val recipientIds: List<Long>,
) : common.SmsConversation

/** The SMS list's query of the telephony provider's threads. */
object SmsConvContract {
    @JvmStatic
    val contentResolver get() = com.sysabex.bip.sms.contracts.SmsContract.contentResolver
        ?: com.sysabex.bip.BipApplication.getAppContext().contentResolver

    @JvmField
    val uri: Uri = com.sysabex.bip.sms.contracts.SmsContract.threadsUri

    @JvmField
    val projection = arrayOf(
        Telephony.Threads._ID, Telephony.Threads.DATE, Telephony.Threads.READ, Telephony.Threads.RECIPIENT_IDS,
        Telephony.Threads.SNIPPET, Telephony.Threads.SNIPPET_CHARSET, Telephony.Threads.MESSAGE_COUNT,
    )
}

/** A thread's recipients with their contacts (the SMS list's cache, by thread id). */
class SmsContactInfo(val contacts: List<SmsContact>?)

/** One recipient of a thread: its address and the name to show (the contact's, else the address). */
class SmsContact(val address: String, val displayName: String)

/** A row of the SMS list whose thread changed (its recipients are drawn again). */
class ThreadChangedPayload(val threadId: Long)

/** The phone contacts whose addresses changed (the contacts sync posts it). */
class ContactsChangedEvent(val data: Data) {
    class Data(val addresses: Collection<String>)
}

/** A list made of a collection's items. */
object ListUtils {
    @JvmStatic
    fun <T> toList(items: Collection<T>?): List<T> = items?.toList() ?: emptyList()
}

/** A list page that can go back to its first row. */
interface ScrollableToTop {
    fun scrollToTop()
}

/** A Kotlin function as an Rx consumer. */
class FunctionConsumer<T>(private val function: (T) -> Unit, private val kind: Int) : Consumer<T> {
    override fun accept(value: T) = function(value)
}

/** The SMS threads changed in the telephony provider: the SMS lists reload. */
class SmsContentObserver(handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) = SmsConversationHelper.notifyReload()
}

/** The empty state of a conversation list page (title, hint, icon), as its layout holds it. */
class EmptyViewBinding(val root: View) {
    val titleView: TextView = root.findViewById(R.id.conversations_empty_title)
    val hintView: TextView = root.findViewById(R.id.conversations_empty_hint)
    val iconView: ImageView = root.findViewById(R.id.conversations_empty_icon)

    fun setHint(textRes: Int, iconRes: Int) {
        hintView.setText(textRes)
        iconView.setImageResource(iconRes)
    }
}

/** An MMS text-string's bytes (MMS text headers are ISO-8859-1 coded; EncodedStringValue's getBytes). */
object EncodedStrings {
    @JvmStatic
    fun getBytes(text: String?): ByteArray? = text?.toByteArray(StandardCharsets.ISO_8859_1)
}

/** The MIBenum charset numbers MMS uses (its snippet_cs column) with their names. */
object CharacterSetMap {
    @JvmField
    val names: Map<Int, String> = mapOf(
        3 to "us-ascii", 4 to "iso-8859-1", 5 to "iso-8859-2", 6 to "iso-8859-3", 7 to "iso-8859-4", 8 to "iso-8859-5",
        9 to "iso-8859-6", 10 to "iso-8859-7", 11 to "iso-8859-8", 12 to "iso-8859-9", 17 to "shift_jis",
        106 to "utf-8", 1000 to "iso-10646-ucs-2", 1015 to "utf-16", 2025 to "gb2312", 2026 to "big5",
    )
}

/** After the SMS permissions are granted (kind 0): the SMS list starts loading its threads. */
class SmsFragmentTask(private val fragment: com.sysabex.bip.ui.main.conversation.base.ConversationsFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.loadConversations()
    }
}
