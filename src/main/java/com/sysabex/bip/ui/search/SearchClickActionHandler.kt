package com.sysabex.bip.ui.search

import android.content.Context
import android.content.Intent
import com.sysabex.bip.conference.model.ConfRoom
import com.sysabex.bip.di.AppComponent
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.voip.api.domain.managers.VoipDomainManager
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.bip.ui.groupchat.GroupInfoActivity
import com.sysabex.bip.ui.main.conversation.ConversationActions
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.ConversationEntity
import com.sysabex.entities.Sql.CallHistoryEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The search screen's row actions beyond a tap: a long-pressed conversation offers its options (info, delete,
 * pin/unpin, and leave for a group), a row's call buttons start a voice or video call, a group
 * call row's join button joins its room.
 */
internal class SearchClickActionHandler(private val fragment: SearchFragment) {

    val emptySuccessCallback: Lazy<ConversationCallback> = lazy(EmptySuccessCallbackProvider())

    fun context(): Context = fragment.requireActivity()

    fun conversationActions(): ConversationActions? = fragment.conversationRouter

    /** A group's info screen, or the contact's. */
    fun showInfo(jid: String, alias: String?) {
        val intent = if (JidUtils.isGroup(jid)) Intent(context(), GroupInfoActivity::class.java).putExtra("EXTRA_GROUP_JID", jid)
        else Intent(context(), ContactInfoActivity::class.java).putExtra("EXTRA_JID", jid)
        context().startActivity(intent)
    }

    fun onConversationLongClick(entity: ConversationEntity) {
        val actions = mutableListOf(SearchItemOptionsDialog.Action.SHOW_INFO, SearchItemOptionsDialog.Action.DELETE,
            if (entity.isPinned()) SearchItemOptionsDialog.Action.UNPIN else SearchItemOptionsDialog.Action.PIN)
        if (JidUtils.isGroup(entity.jid)) actions.add(SearchItemOptionsDialog.Action.LEAVE)
        SearchItemOptionsDialog.show(context(), actions, ConversationLongClickCallback(this, entity))
    }

    /** A long-pressed call-history row offers its info and deleting it (CallHistoryLongClickCallback). */
    fun onCallHistoryLongClick(entity: CallHistoryEntity) {
        SearchItemOptionsDialog.show(context(), listOf(SearchItemOptionsDialog.Action.SHOW_INFO, SearchItemOptionsDialog.Action.DELETE),
            CallHistoryLongClickCallback(entity, this))
    }

    private val disposables = CompositeDisposable()

    /** Keeps a row action's work until the screen's view goes. */
    fun addDisposable(disposable: Disposable) {
        if (fragment.view == null) disposable.dispose() else disposables.add(disposable)
    }

    /** Runs [block] on the screen's thread once the screen is there; a screen already gone drops it, with the work kept for it. */
    fun whenResolved(block: () -> Unit) {
        val activity = fragment.activity
        if (activity == null || activity.isFinishing) disposables.clear() else activity.runOnUiThread(block)
    }

    /** The app's conference manager, which joins group calls. */
    fun voipDomainManager(): VoipDomainManager? = AppComponent.conferenceManagerProvider.get()

    /** The screen's permission asker (null once the screen is gone). */
    fun permissionManager(): PermissionManager? = (fragment.activity as? BaseFragmentActivity)?.permissionHelper()

    /** A group call's join button: its room (name, call type, chat) is joined once the call's permissions are held. */
    fun onCallHistoryJoinClick(entity: CallHistoryEntity) {
        val room = ConfRoom(roomName = entity.roomName.orEmpty(), companionJid = entity.jid, pid = entity.pid, callType = entity.callType)
        CallHistoryJoinClickCallback(this, room).invoke(true)
    }

    fun onCallClick(jid: String, video: Boolean) {
        if (video) StartVideoCallCallback(jid, this).invoke(true)
        else StartVoiceCallCallback(jid, CallOrigin.CONTACT).invoke(true)
    }
}
