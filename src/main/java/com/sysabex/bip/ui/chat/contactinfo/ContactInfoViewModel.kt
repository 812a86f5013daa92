package com.sysabex.bip.ui.chat.contactinfo

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper
import androidx.lifecycle.ViewModel
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.client.smack.IqSender
import com.sysabex.bip.xmpp.client.smack.iq.BlacklistIQ
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.XmlStringBuilder
import com.sysabex.bip.logger.AppLogger
import com.sysabex.data.sql.contracts.ContactsSyncContract
import com.sysabex.util.RxFlows
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The contact info screen's state. Load marks favorites available once the contact's row is read; a block or
 * unblock is written to the contact's row (is_blocked), whose change the screen's loader picks up, and sent to the
 * server's block list.
 */
class ContactInfoViewModel : ViewModel() {

    @JvmField
    val uiState = RxFlows.Holder(ContactInfoUiState())

    private var arguments: ContactInfoArguments? = null

    fun init(arguments: ContactInfoArguments) {
        this.arguments = arguments
    }

    fun dispatch(action: ContactInfoAction) {
        val jid = arguments?.jid
        when (action) {
            is LoadContactInfoAction -> uiState.flow.value = uiState.flow.value.copy(isFavoriteAvailable = jid != null)
            is ContactBlockAction -> if (jid != null) {
                Completable.fromAction { setBlocked(jid, action.block) }
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { AppLogger.error(TAG, "block failed: $it") })
            }
            // Nothing in the screen's state follows these: the adapter expands itself, the switch shows the mute.
            is ExpandCommonGroupsAction, is MuteStateAction -> Unit
        }
    }

    fun setBlocked(jid: String, blocked: Boolean) {
        // The contact's and its chat's rows, as the fetched block list marks them (IqResultCallbacks).
        val db = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
        val values = ContentValues()
        values.put("is_blocked", if (blocked) 1 else 0)
        db.update("contacts", SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(jid))
        db.update("conversations", SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(jid))
        AppContextHolder.context.contentResolver.notifyChange(ContactsSyncContract.CONTENT_URI, null)
        // The server's block list, which the login fetch reads back (BlacklistIQ, XEP-0191): the server stops the
        // contact's messages.
        val request = object : KeyValueIQ(if (blocked) "block" else "unblock", BlacklistIQ.NAMESPACE) {
            override fun appendContent(xml: XmlStringBuilder) {
                xml.halfOpenElement("item").attribute("jid", jid).closeEmptyElement()
            }
        }
        request.type = IQ.Type.SET
        val presenter = (AppContextHolder.context.applicationContext as BipApplication).messagingPresenter.get() as MessagingPresenter
        IqSender.getInstance().sendIq(presenter.xmppConnection, request).blockingFirst()
    }

    private companion object {
        const val TAG = "ContactInfoViewModel"
    }
}
