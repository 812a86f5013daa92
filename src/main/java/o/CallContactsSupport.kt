package o

// The calls page's contacts (voip.callhistory.CallContactsFragment): its view model and listeners.

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.utils.SingleLiveEvent
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import common.ContactItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** A one-off event with no value (call() sends it). */
class CallEvent : SingleLiveEvent<Unit>() {
    fun call() {
        value = Unit
    }
}

/** A contact row changed (posted on the app bus): the contacts page redraws the row of [payload]'s item. */
class SearchEvent(@JvmField val payload: Payload) {
    class Payload(@JvmField val item: ContactItem?)
}

/** The contacts page's cursor loader (common.BaseCursorLoader) under the name the page keeps it by. */
typealias Section = common.BaseCursorLoader

/** The search list's row taps as the calls page's contacts hear them. */
interface ContactSearch {
    interface SearchListener {
        fun onContactSelected(bpuc: ContactItem?)
        fun onContactClick(bpuc: ContactItem?)
        fun onCallRequested(bpuc: ContactItem?)
        fun onContactDetails(bpuc: ContactItem?)
        fun onContactUpdated(bpuc: ContactItem?)
    }
}

/** The favourites row's listener as the calls page's contacts implement it. */
interface FavoriteContactListener : com.sysabex.bip.voip.callhistory.FavoriteContactAdapterListener {
    fun showCallDialog(dialogFragmentTag: String?, title: String?, show: Boolean, showDialpadLogo: Boolean, message: String)
    fun onNumberSelected(number: String)
    fun loadCallHistory(number: String)
    fun onRefresh()
}

/** A contact row of the calls page, with its row id (the key of its expanded state). */
open class ContactEntry(
    @JvmField val id: Int,
    contactId: String,
    displayName: String?,
    isMember: Boolean,
    isBlocked: Boolean,
    status: String?,
    position: Int,
    avatarUrl: String?,
) : ContactItem(contactId, displayName, isMember, isBlocked, status, position, avatarUrl)

/** The contact permissions the calls page asks for. */
object AppPermissions {
    @JvmField
    val CONTACT_PERMISSIONS: Array<String> = com.sysabex.biputil.permission.PermissionConstants.CONTACTS
}

/** A message with a title (the calls page's call questions). */
class CallDialog(private val activity: Activity?, val tag: String?, private val title: String?, private val message: String) {
    fun show() {
        val context = activity ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}

/** The theme's colour for [attr] as [view]'s background. */
fun BipTheme.setBackgroundColorAttr(view: View?, attr: Int) {
    view?.setBackgroundColor(getColor(attr))
}

/** The theme's colour for [attr] as [view]'s text colour. */
fun BipTheme.setTextColorAttr(view: View?, attr: Int) {
    (view as? TextView)?.setTextColor(getColor(attr))
}

/** A list painted with the theme: its background from [attr] (the divider colour the rows show between them). */
fun BipTheme.themeRecyclerView(list: RecyclerView, attr: Int) {
    list.setBackgroundColor(getColor(attr))
}

/**
 * The calls page's contacts: the stored contacts (bip.db, app users first), the call of a contact or number, the
 * contact's info, and a number's call log for the favourites row.
 */
class CallContactsViewModel(private val context: Context) : ViewModel() {
    val actionInProgress = MutableLiveData<Boolean>()
    val pendingDialog = MutableLiveData<Boolean>()
    val scrollDisabledEvent = CallEvent()
    val callHistory = MutableLiveData<List<String>>()
    private val contacts = MutableLiveData<Int>()
    private val subscriptions = CompositeDisposable()

    /** The number of stored contacts, read once and again each time it is asked. */
    fun contacts(): LiveData<Int> {
        subscriptions.add(Single.fromCallable { count("SELECT COUNT(*) FROM contacts") }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contacts.value = it }, { common.Logger.error("CallContactsViewModel", "contacts", it) }))
        return contacts
    }

    /** A tap on a contact: the page toggles its row; no call action is in progress any more. */
    fun selectContact(entry: ContactEntry, origin: CallOrigin, onSelected: (ContactItem) -> Unit) {
        actionInProgress.value = false
        onSelected(entry)
    }

    fun startCall(number: String, origin: CallOrigin) {
        actionInProgress.value = false
        CallManager.getInstance().startCall(number, origin, null)
    }

    fun showContact(contact: ContactItem) {
        context.startActivity(Intent(context, ContactInfoActivity::class.java).putExtra("EXTRA_JID", contact.contactId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun clearCallHistory() {
        callHistory.value = emptyList()
    }

    /** The call log (pids, newest first) of the numbers. */
    fun loadCallHistory(numbers: List<String>) {
        subscriptions.add(Single.fromCallable {
            numbers.flatMap { number ->
                BipDatabaseHelper.getInstance(context).readableDatabase.query(
                    "SELECT pid FROM call_history WHERE history_jid LIKE ? ORDER BY date DESC", arrayOf<Any>("$number%")
                ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList() }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callHistory.value = it }, { common.Logger.error("CallContactsViewModel", "call log", it) }))
    }

    private fun count(sql: String): Int =
        BipDatabaseHelper.getInstance(context).readableDatabase.query(sql).use { c: Cursor -> if (c.moveToFirst()) c.getInt(0) else 0 }

    override fun onCleared() = subscriptions.dispose()

    /** Makes the view model with the application's context. */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CallContactsViewModel(context.applicationContext) as T
    }
}
