package com.sysabex.bip.ui.main.conversation

import android.content.ContentValues
import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.ui.search.ConversationCallback
import com.sysabex.entities.sql.ConversationEntity
import common.ConversationsContract

/**
 * What a list routes its conversation row actions through (the search screen takes it from the graph): the search
 * rows' long-press options delete, pin or unpin a chat, or leave it.
 */
interface ConversationActions {
    fun delete(context: Context, conversations: List<ConversationEntity>, callback: ConversationCallback)

    fun setPinned(callback: ConversationCallback, conversations: List<ConversationEntity>, pinned: Boolean)

    fun leaveGroup(context: Context, conversation: ConversationEntity, callback: ConversationCallback)

    fun leaveChat(context: Context, conversation: ConversationEntity, callback: ConversationCallback)
}

/**
 * The actions on the stored chats (bip.db): a deleted chat loses its row and its messages, a pinned one gets a pin
 * date (the Chats list sorts by it), and leaving a group gives up its room (the presenter's group chat manager) and
 * drops the chat. The lists reload on ConversationsContract's notification.
 */
class StoredConversationActions(private val context: Context) : ConversationActions {

    override fun delete(context: Context, conversations: List<ConversationEntity>, callback: ConversationCallback) {
        conversations.forEach { drop(it.jid) }
        callback.onSuccess()
    }

    override fun setPinned(callback: ConversationCallback, conversations: List<ConversationEntity>, pinned: Boolean) {
        val values = ContentValues().apply { put("pinned_date", if (pinned) System.currentTimeMillis() else 0L) }
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        conversations.forEach { db.update(ConversationsContract.TABLE_NAME, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(it.jid)) }
        notifyLists()
        callback.onSuccess()
    }

    /** [context] is the screen asking (a BaseFragmentActivity): its messaging presenter's session leaves the room. */
    override fun leaveGroup(context: Context, conversation: ConversationEntity, callback: ConversationCallback) {
        (context as com.sysabex.bip.ui.base.BaseFragmentActivity).getMessagingPresenter().groupChatManager
            .leaveGroup(conversation.jid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                drop(conversation.jid)
                callback.onSuccess()
            }, { common.Logger.error("ConversationActions", "leave ${conversation.jid} failed", it) })
    }

    /** A chat that is not a group is left by dropping it. */
    override fun leaveChat(context: Context, conversation: ConversationEntity, callback: ConversationCallback) =
        delete(context, listOf(conversation), callback)

    /** The chat [jid] and its messages removed. */
    fun drop(jid: String) {
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        db.delete(ConversationsContract.TABLE_NAME, "jid = ?", arrayOf(jid))
        context.contentResolver.delete(ChatProvider.MESSAGES_URI, "(companion_jid = ? AND group_jid IS NULL) OR group_jid = ?", arrayOf(jid, jid))
        notifyLists()
    }

    private fun notifyLists() = context.contentResolver.notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null)
}
