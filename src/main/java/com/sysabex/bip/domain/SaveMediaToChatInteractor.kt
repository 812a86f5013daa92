package com.sysabex.bip.domain

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.biputil.SaveMediaToGalleryStrategyForChatInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What a chat's save-to-gallery choice is saved for. */
data class SaveMediaToChatParams(val jid: String, val saveMediaToGalleryStrategy: SaveMediaToGalleryStrategyForChatInfo)

/** Keeps a chat's own save-to-gallery choice as its contact's should_save_media (what contact info shows). */
class SaveMediaToChatInteractor(private val context: Context) {
    suspend fun saveMedia(params: SaveMediaToChatParams) = withContext(Dispatchers.IO) {
        val values = ContentValues().apply { put("should_save_media", params.saveMediaToGalleryStrategy.state) }
        val updated = BipDatabaseHelper.getInstance(context).writableDatabase
            .update("contacts", SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(params.jid))
        check(updated > 0) { "no contact ${params.jid}" }
    }
}
