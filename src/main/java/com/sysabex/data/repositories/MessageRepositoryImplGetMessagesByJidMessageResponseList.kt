/*
 * Queries the messages provider on the repository's IO dispatcher and maps every cursor row to a
 * MessageEntity. A jid, when given, narrows the URI with a message_context parameter. Projection
 * and selection pass through unchanged.
 */
package com.sysabex.data.repositories

import android.net.Uri

import com.sysabex.entities.Sql.MessageEntity

import com.sysabex.biputil.CursorUtils
import com.sysabex.data.util.JidUtils
import com.sysabex.data.sql.contracts.MessageCursorMapper
import com.sysabex.bip.data.ChatProvider

import kotlinx.coroutines.withContext

suspend fun MessageRepositoryImpl.getMessagesByJid(
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        jid: String?,
    ): List<MessageEntity> = withContext(this.dispatcherIo) {
        val uriBuilder: Uri.Builder = ChatProvider.MESSAGES_URI.buildUpon()
        // A null or empty jid adds no parameter, so the query runs against the bare messages URI.
        if (jid != null && jid.isNotEmpty()) {
            uriBuilder.appendQueryParameter(
                "message_context",
                JidUtils.messageContext(jid).toString()
            )
        }

        // The null sort order leaves row order to the provider.
        val cursor = database.query(
            uriBuilder.build() ?: Uri.EMPTY,
            projection,
            selection,
            selectionArgs,
            null
        )
        val list = mutableListOf<MessageEntity>()
        // If the cursor cannot move to a first row, the loop is skipped and an empty list is
        // returned.
        if (CursorUtils.moveToFirst(cursor, false)) {
            do {
                list.add(MessageCursorMapper.map(cursor))
            } while (CursorUtils.moveToNext(cursor))
        }
        // The cursor is closed only after every row has been mapped.
        CursorUtils.close(cursor)
        list
    }
