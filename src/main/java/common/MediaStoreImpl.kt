/*
 * Writes cloud-store media entries into the app database's media_info table, one row per entry,
 * all within a single transaction.
 */
package common

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.cloudstore.db.content
import com.sysabex.bip.data.BipDatabaseHelper
import core.MediaStore

class MediaStoreImpl(val parent: ApplicationComponentImpl) : MediaStore {

    /** Keeps the entries in bip.db's media_info (one row a url; a url already there is replaced). */
    fun saveMediaInfos(entries: List<content>) {
        val db = BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
        db.beginTransaction()
        try {
            // An empty list still opens and commits an empty transaction.
            for (entry in entries) {
                db.insert("media_info", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("url", entry.url)
                    put("enc_key", entry.encKey)
                    put("hmac_key", entry.hmacKey)
                    put("file_hash", entry.fileHash)
                    put("thumb_url", entry.thumbUrl)
                    put("thumb_hash", entry.thumbHash)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            // This always runs, so the transaction is closed even when an insert throws; without
            // the successful mark above, every row rolls back.
            db.endTransaction()
        }
    }
}
