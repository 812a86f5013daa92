package o

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.provider.Telephony
import android.text.format.DateUtils
import android.view.View
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.sms.helpers.AddressFormatter
import com.sysabex.bip.sms.helpers.SmsConversationHelper
import com.sysabex.bip.sms.ui.adapters.SmsConversationsRecyclerAdapter
import com.sysabex.bip.sms.ui.fragments.SmsConversationsListFragment
import com.sysabex.biputil.CursorUtils
import io.reactivex.Flowable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import shared.CharacterSetMap
import shared.EncodedStrings
import shared.SmsConvContract
import shared.ThreadIdsCallable
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

// The older SMS list's pieces (sms/ui/fragments/SmsConversationsListFragment and its adapter).

/** The telephony provider's SMS/MMS threads as the older SMS list loads and changes them. */
object ConversationsProvider {
    /** The provider's conversations; a change under it reaches the list's observer. */
    @JvmField
    val CONTENT_URI: Uri = Telephony.MmsSms.CONTENT_CONVERSATIONS_URI

    /** The threads that have messages, newest first, less those only blocked numbers wrote to. */
    @JvmStatic
    fun createCursorLoader(): CursorLoader {
        val filter = SmsConversationHelper.getSmsFilterSelection()
        val selection = "message_count > 0" + if (filter.isEmpty()) "" else " AND $filter"
        return CursorLoader(BipApplication.getAppContext(), SmsConvContract.uri, SmsConvContract.projection, selection, null, "date DESC")
    }

    /** Marks the thread's unread SMS read. */
    @JvmStatic
    fun markAsRead(threadId: Long) {
        ThreadIdsCallable(listOf(threadId), 0).call()
    }
}

/** The delete question's OK: the selected threads are removed (the list's loadConversations run). */
class DeleteOkListener(private val fragment: SmsConversationsListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = SmsConversationsListFragment.loadConversations(fragment)
}

/** The default-SMS-app question's cancel: the selection ends. */
class ConfirmCancelListener(private val fragment: SmsConversationsListFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = SmsConversationsListFragment.finishSelection(fragment)
}

/** The default-SMS-app question's OK: the SMS permissions are asked for with the action's request code. */
class PermissionOkListener(private val fragment: SmsConversationsListFragment, private val requestCode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = SmsConversationsListFragment.requestPermission(fragment, requestCode)
}

/** An analytics event by its name (the app's analytics logger). */
object EventLogger {
    @JvmStatic
    fun log(name: String) = common.EventLogger.logEvent(name, null, BipApplication.getAppContext(), false)
}

/** The delete run of the older SMS list: its selected threads are removed. */
class LoadConversationsCallable(private val fragment: SmsConversationsListFragment) : java.util.concurrent.Callable<Boolean> {
    override fun call(): Boolean = SmsConversationsListFragment.removeConversations(fragment)
}

/** Each thread id of the list's selection run is removed from the message store. */
object MessageStoreCleaner : Consumer<Long> {
    override fun accept(threadId: Long) = SmsConversationsListFragment.removeFromMessageStore(threadId)
}

/** A thread id to the marking of its SMS read (true once done). */
object ConversationIdMapper : Function<Long, Publisher<Boolean>> {
    override fun apply(threadId: Long): Publisher<Boolean> = Flowable.fromCallable {
        ConversationsProvider.markAsRead(threadId)
        true
    }
}

/** Work on the io pool, results on the main thread ([IO]). */
class SchedulerTransformers private constructor(private val scheduler: io.reactivex.Scheduler) {
    fun <T> apply(upstream: Flowable<T>): Flowable<T> = upstream.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())

    companion object {
        @JvmField
        val IO = SchedulerTransformers(Schedulers.io())
    }
}

/** One recipient of an SMS thread as its row shows it: the name (the contact's, else the address) and picture. */
class SmsParticipant(@JvmField val address: String, @JvmField var name: String?, @JvmField var avatarUrl: String?)

/** The recipients of SMS threads, by the provider's recipient ids (canonical addresses) and the phone's contacts. */
object SmsContactStore {
    /** The thread, when one of its recipients is a phone contact; null for a thread of unknown numbers. */
    @JvmStatic
    fun findConversation(threadId: Long): com.sysabex.bip.sms.entities.SmsConversation? {
        val conversation = SmsContract.getConversation(threadId) ?: return null
        val contacts = conversation.contacts ?: listOfNotNull(conversation.contact)
        return if (contacts.any { it.contactId != -1L }) conversation else null
    }

    /** The recipient with its contact's name and picture, or null when the provider has no address for the id. */
    @JvmStatic
    fun getParticipant(recipientId: Long): SmsParticipant? = resolveParticipant(findParticipant(recipientId))

    /** A group's recipients: the ones found, each address once. */
    @JvmStatic
    fun filterParticipants(participants: List<SmsParticipant?>): List<SmsParticipant> =
        participants.filterNotNull().distinctBy { it.address }

    /** The recipient's address alone, or null when the provider has none for the id. */
    @JvmStatic
    fun findParticipant(recipientId: Long): SmsParticipant? =
        SmsContract.getCanonicalAddress(recipientId)?.let { SmsParticipant(it, null, null) }

    /** The recipient with its contact's name and picture (the address for a number that is no contact). */
    @JvmStatic
    fun resolveParticipant(participant: SmsParticipant?): SmsParticipant? {
        if (participant == null) return null
        val contact = SmsContract.getContact(participant.address)
        participant.name = contact.displayName ?: participant.address
        participant.avatarUrl = contact.photoUri
        return participant
    }
}

/** SMS helpers of the older list's rows. */
object SmsUtils {
    /** An MMS snippet in the charset its snippet_cs names (0: as stored; an unknown one: ISO-8859-1). */
    @JvmStatic
    fun formatSnippet(snippet: String, charset: Int): String {
        if (charset == 0) return snippet
        val data = EncodedStrings.getBytes(snippet) ?: return snippet
        return try {
            String(data, Charset.forName(CharacterSetMap.names[charset] ?: throw UnsupportedEncodingException()))
        } catch (e: Exception) {
            String(data, Charsets.ISO_8859_1)
        }
    }

    @JvmStatic
    fun isBlocked(address: String?): Boolean = address != null && AddressFormatter.isBlockedAddress(address)

    @JvmStatic
    fun isDefaultSmsApp(): Boolean = AddressFormatter.isDefaultSmsApp()
}

/** Lets through the loaded rows whose view still shows a row of the list. */
object RowBindingFilter : Predicate<SmsConversationsRecyclerAdapter.RowBinding> {
    override fun test(binding: SmsConversationsRecyclerAdapter.RowBinding): Boolean =
        binding.holder.adapterPosition != RecyclerView.NO_POSITION
}

/** A subscription the older SMS list keeps for each row's load. */
interface RxDisposable : Disposable

/** The items of [source] that [predicate] lets through, subscribed with lambdas. */
class FilteredObservable<T>(private val source: ObservableSource<T>, private val predicate: Predicate<in T>) {
    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action, onSubscribe: Consumer<in Disposable>): RxDisposable {
        val observer = LambdaObserver<T>(onNext, onError, onComplete, onSubscribe)
        ObservableFilter(source, predicate).subscribe(observer)
        return object : RxDisposable, Disposable by observer {}
    }
}

/** A message dialog with an OK button (no action) and a cancel switch. */
class InfoDialogBuilder(@JvmField val context: Context) {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var positiveText: String? = null
    @JvmField var cancelable = false

    fun build(): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, null).setCancelable(cancelable).create()
}

/** The grid of a hidden string's two-letter decoding: its table is not in the build, so each step refuses. */
object GridCipher {
    @JvmStatic
    fun rowOf(c: Char, size: Char): Int = refuse()

    @JvmStatic
    fun columnOf(c: Char, size: Char): Int = refuse()

    @JvmStatic
    fun next(index: Int, size: Char): Int = refuse()

    @JvmStatic
    fun indexAt(row: Int, column: Int, size: Char): Int = refuse()

    private fun refuse(): Nothing = throw IllegalStateException("hidden string: its table is not in the build")
}

/** The app's typefaces by their weight resource (m_500, m_700 ...). */
object Fonts {
    @JvmStatic
    fun getTypeface(weight: Int, context: Context): Typeface? = unnamed.FontUtils.getTypeface(weight, context)
}

object DbUtils {
    object CursorHelper {
        /** Moves an open cursor to the row; false when it cannot. */
        @JvmStatic
        fun moveToPosition(cursor: Cursor?, position: Int): Boolean = CursorUtils.moveToPosition(cursor, position)
    }
}

/** A conversation's last message time as the lists show it (relative: "5 min. ago", "Yesterday" ...). */
object ConversationDates {
    @JvmStatic
    fun format(time: Long, context: Context): String = DateUtils.getRelativeTimeSpanString(context, time).toString()
}

/** The row's "blocked" mark. */
object BlockedIndicator {
    @JvmStatic
    fun show(blocked: Boolean, view: View?) {
        view?.visibility = if (blocked) View.VISIBLE else View.GONE
    }
}
