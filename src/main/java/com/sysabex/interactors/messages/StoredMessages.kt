package com.sysabex.interactors.messages

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import common.ConversationsContract
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The stored chat (bip.db): a message row by its packet id, and the changes of the messages, chats and contacts. */
object StoredMessages {

    /** One value now and one on each change of the stored messages, chats or contacts. */
    fun changes(context: Context): Flow<Unit> = callbackFlow {
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                trySend(Unit)
            }
        }
        val resolver = context.contentResolver
        resolver.registerContentObserver(ChatProvider.MESSAGES_URI, true, observer)
        resolver.registerContentObserver(ConversationsContract.ContractUri.CONTENT_URI, true, observer)
        resolver.registerContentObserver(o.ContactDbHelper.BASE_CONTENT_URI, true, observer)
        awaitClose { resolver.unregisterContentObserver(observer) }
    }.onStart { emit(Unit) }

    /** [read] of the message row [pid] (null when there is none). */
    fun <T> message(context: Context, pid: String, read: (Cursor) -> T): T? =
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT * FROM messages WHERE pid = ?", arrayOf<Any>(pid)).use { if (it.moveToFirst()) read(it) else null }

    /** A contact's or chat's name: the contact's alias, else the chat's, else null. */
    fun nameOf(context: Context, jid: String): String? {
        val db = BipDatabaseHelper.getInstance(context).readableDatabase
        db.query("SELECT alias FROM contacts WHERE jid = ?", arrayOf<Any>(jid)).use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        db.query("SELECT alias FROM conversations WHERE jid = ?", arrayOf<Any>(jid)).use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return null
    }

    /** A contact's or chat's picture url, else null. */
    fun avatarOf(context: Context, jid: String): String? {
        val db = BipDatabaseHelper.getInstance(context).readableDatabase
        for (table in arrayOf("contacts", "conversations")) {
            db.query("SELECT avatar_url FROM $table WHERE jid = ?", arrayOf<Any>(jid)).use {
                if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
            }
        }
        return null
    }

    fun Cursor.string(column: String): String? = getColumnIndex(column).let { if (it < 0 || isNull(it)) null else getString(it) }

    fun Cursor.int(column: String): Int = getColumnIndex(column).let { if (it < 0 || isNull(it)) 0 else getInt(it) }
}

/**
 * An interactor whose stream follows the parameters last given to [config]: [initial] until then, then [load] of
 * them, again on each change of the stored chat.
 */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class ConfiguredMessageInteractor<P, R>(protected val context: Context, private val initial: R) {
    private val params = MutableStateFlow<P?>(null)

    fun config(value: P) {
        params.value = value
    }

    operator fun invoke(): Flow<R> = params.flatMapLatest { p ->
        if (p == null) flowOf(initial) else StoredMessages.changes(context).map { load(p) }
    }

    protected abstract fun load(params: P): R
}
