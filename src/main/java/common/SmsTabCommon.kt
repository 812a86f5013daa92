package common

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.sms.helpers.SmsContactsHelper
import com.sysabex.bip.sms.ui.MarkAllAsReadAddCallback
import com.sysabex.bip.sms.ui.MarkAllAsReadComplete
import com.sysabex.bip.sms.ui.MarkAllAsReadError
import com.sysabex.bip.sms.ui.MarkAllAsReadLoader
import com.sysabex.bip.ui.main.conversation.base.ConversationsMultiChoiceListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.SmsConversationEntity

/** An SMS conversation as the SMS list's selection reads it: whether it is read. */
interface SmsConversation {
    val isRead: Boolean
}

/** The SMS list's multi-choice callback: when a bulk action is done, its selection ends. */
typealias ConversationCallback = shared.SmsMultiChoiceCallback

/** The SMS list's selection: the open delete question, and the bulk actions it runs (their pending callbacks). */
class SelectionState : shared.SmsConversationActions() {
    val selected: MutableList<SmsConversationEntity> = ArrayList()
    var dialog: Dialog? = null

    /** The selected threads' messages are marked read; the callback hears when it is done. */
    fun markAllAsRead(activity: AppCompatActivity, items: List<SmsConversationEntity>, callback: shared.SmsConversationCallback) {
        Observable.just(true)
            .flatMap(MarkAllAsReadLoader(items.map { it.threadId }))
            .map { true }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(MarkAllAsReadAddCallback(this, callback))
            .subscribe(MarkAllAsReadComplete(this, callback), MarkAllAsReadError(activity, this, callback))
    }
}

/** "Make this the SMS app?" answered no: the selection ends. */
class SmsPermissionCancelListener(private val listener: ConversationsMultiChoiceListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = listener.finishSelection()
}

/** "Make this the SMS app?" answered yes: the system asks for the SMS role (the request code says which action waits). */
class SmsPermissionConfirmListener(
    private val listener: ConversationsMultiChoiceListener,
    private val flowReason: Int,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) =
        SmsContactsHelper.requestDefaultSmsApp(listener.activity, flowReason)
}
