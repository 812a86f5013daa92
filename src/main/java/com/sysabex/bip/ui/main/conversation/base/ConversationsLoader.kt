/*
 * Runs the conversations query on an io thread and hands the rows to the main thread, turning each
 * cursor row into a ConversationEntity through toConversationEntity. The column helpers below give
 * every column a default, so a row missing a column still maps. The only state is the Disposable
 * of the load in flight. Call dispose when the owner goes away so that onLoaded is not called
 * afterwards.
 */
package com.sysabex.bip.ui.main.conversation.base

import android.content.Context
import android.database.Cursor
import android.util.Log
import com.sysabex.entities.sql.ConversationEntity
import common.ConversationsContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Reads a conversation list from the store off the main thread and hands the rows to [onLoaded] on
 * the main thread. [reload] drops a load still running and starts a new one.
 */
class ConversationsLoader(
    context: Context,
    private val selection: String,
    private val sortOrder: String,
    private val onLoaded: (List<ConversationEntity>) -> Unit,
) {
    private val context: Context = context.applicationContext
    /**
     * Null before the first reload and after dispose.
     */
    private var running: Disposable? = null

    fun reload() {
        // Disposing first stops an older, slower query from calling onLoaded after a newer one has
        // done so.
        running?.dispose()
        running = Single.fromCallable { load() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoaded(it) }, { Log.e("ConversationsLoader", "conversation list not loaded", it) })
    }

    fun dispose() {
        running?.dispose()
        running = null
    }

    /**
     * use closes the cursor even when mapping throws. Such an error is logged by reload's error
     * handler, and onLoaded is not called.
     */
    private fun load(): List<ConversationEntity> =
        ConversationsContract.query(context, null, selection, null, sortOrder).use { cursor ->
            val rows = ArrayList<ConversationEntity>(cursor.count)
            // Capacity is the cursor's row count, so the list never grows while rows are added.
            while (cursor.moveToNext()) rows.add(cursor.toConversationEntity())
            rows
        }
}

/**
 * A column missing from the projection (index -1) or holding SQL NULL reads as null here and as 0
 * in long. For example, a missing pinned_date gives 0L.
 */
private fun Cursor.string(column: String): String? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getString(it) }
private fun Cursor.long(column: String): Long = getColumnIndex(column).let { if (it < 0 || isNull(it)) 0L else getLong(it) }
private fun Cursor.int(column: String): Int = long(column).toInt()
/**
 * Any nonzero value counts as true, e.g. 2 as well as 1.
 */
private fun Cursor.flag(column: String): Boolean = long(column) != 0L

/** One row of the conversations table as the entity the lists draw. */
fun Cursor.toConversationEntity(): ConversationEntity = ConversationEntity(
    jid = string("jid").orEmpty(),
    alias = string("alias").orEmpty(),
    avatar = string("avatar_url"),
    date = long("date"),
    context = int("context"),
    lastMessage = string("last_message"),
    lastMessageType = int("last_message_type"),
    lastMessageDirection = int("last_message_direction"),
    lastMessagePid = string("last_message_pid"),
    lastMessageSenderAlias = string("last_message_sender_alias"),
    lastMessageSenderJid = string("last_message_sender_jid"),
    isSecretWithTime = flag("is_secret"),
    isBlocked = flag("is_blocked"),
    isRegistered = flag("is_service_registered"),
    isActive = flag("is_service_active"),
    isVisible = flag("is_service_visible"),
    isDemoAccount = flag("is_service_demo_account"),
    isSubscriptable = flag("is_service_subscriptable"),
    isTimsContext = flag("is_tims_context"),
    unreadMsgCount = int("unread_msg_count"),
    pinnedDate = long("pinned_date"),
    deliveryState = int("delivery_state"),
    muttedTill = long("muted_till"),
    mention = string("mention"),
    extraA = string("extra_a"),
)
