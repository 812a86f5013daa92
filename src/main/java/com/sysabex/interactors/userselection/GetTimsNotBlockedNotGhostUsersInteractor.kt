package com.sysabex.interactors.userselection

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.sysabex.data.sql.contracts.ContactsSyncContract
import com.sysabex.data.sql.contracts.TimsUserCursorMapper
import com.sysabex.entities.Sql.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The stored app users a picker may list: app users (is_tims_user) that are not blocked and stand for a phone
 * contact (a raw contact id; rows the app keeps for strangers have -1), by name. The list is read again whenever
 * the contacts table changes.
 */
class GetTimsNotBlockedNotGhostUsersInteractor(private val context: Context) {

    private fun query(): List<UserEntity> {
        val users = ArrayList<UserEntity>()
        context.contentResolver.query(
            ContactsSyncContract.CONTENT_URI, null,
            "is_tims_user = ? AND is_blocked = ? AND raw_id > ?", arrayOf("1", "0", "-1"),
            "alias COLLATE NOCASE ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) users.add(TimsUserCursorMapper.fromCursor(cursor))
        }
        return users
    }

    fun execute(params: Unit): Flow<List<UserEntity>> = callbackFlow {
        val changes = Channel<Unit>(Channel.CONFLATED)
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                changes.trySend(Unit)
            }
        }
        launch { for (change in changes) send(query()) }
        context.contentResolver.registerContentObserver(ContactsSyncContract.CONTENT_URI, true, observer)
        send(query())
        awaitClose { context.contentResolver.unregisterContentObserver(observer) }
    }.flowOn(Dispatchers.IO)
}
