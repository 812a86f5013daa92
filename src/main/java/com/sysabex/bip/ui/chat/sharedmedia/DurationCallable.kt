package com.sysabex.bip.ui.chat.sharedmedia

import android.content.Context
import android.graphics.Bitmap
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.search.holder.CallHistorySearchViewHolder
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.Sql.MessageEntity
import java.util.concurrent.Callable

// The background lookups the lists start with Single.fromCallable(DurationCallable(..., id)); id tells the call
// sites apart. Written for the search rows' two cases.

/** Case 10: the title of a found message's chat (the group's name from the chat list, else the sender's alias). */
fun DurationCallable(context: Context, entity: MessageEntity, id: Int): Callable<CharSequence> = Callable {
    val groupAlias = entity.groupJid?.let { jid ->
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT alias FROM conversations WHERE jid = ?", arrayOf<Any>(jid))
            .use { c -> if (c.moveToFirst()) c.getString(0) else null }
    }
    groupAlias ?: entity.userAlias.orEmpty()
}

/**
 * Case 9: the pictures a call row without an avatar is drawn from (the participants' stored photos). No photo
 * is kept on the device outside the avatar loader, so the list is empty and the row hides its avatar.
 */
fun DurationCallable(holder: CallHistorySearchViewHolder, entity: CallHistoryEntity, id: Int): Callable<List<Bitmap>> =
    Callable { emptyList<Bitmap>() }

/** Case 0: the panel's rows, read from the loader's cursor (SharedMediaCursorLambda reads each row). */
fun DurationCallable(cursor: android.database.Cursor, panel: SharedMediaPanelView, id: Int): Callable<List<com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia>> =
    Callable {
        val items = ArrayList<com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia>()
        val readRow = SharedMediaCursorLambda(panel, items)
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) readRow(cursor)
        items
    }

/** Case 15: a video's or audio's length in ms, read from its local file (extB); 0 while it is not on the device. */
fun DurationCallable(context: Context, media: com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia, id: Int): Callable<Long> =
    Callable {
        val path = media.extB
        if (path.isNullOrEmpty() || !java.io.File(path).exists()) return@Callable 0L
        val retriever = android.media.MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
    }

/** Case 11: the invite screen's contact search (RecommendViewModel): the rows the query finds. */
internal fun DurationCallable(
    repository: com.sysabex.bip.ui.settings.recommend.RecommendRepository, query: String, id: Int
): Callable<android.database.Cursor> = Callable { repository.query(query) }

/**
 * Case 8: the person behind a reaction details row, from the synced contacts: the contact's name (else the number,
 * else the jid's user part), their own nickname and their picture.
 */
fun DurationCallable(
    context: Context, item: com.sysabex.bip.ui.reactiondetail.model.ActionSheetParticipantCompanion, id: Int
): Callable<com.sysabex.data.cache.CachedContact> = Callable {
    val user = com.sysabex.data.cache.ContactCache.getContact(context, item.userId)
    com.sysabex.data.cache.CachedContact(
        user.alias ?: user.formattedMsisdn ?: item.userId.substringBefore('@'), user.nickname, user.avatar
    )
}
