/*
 * Builds one ContentValues row from each media item in the list and inserts it into media_info, in
 * list order. The url, both keys and the file hash are always put, while the thumbnail fields are
 * added only when they are non-null.
 */
package com.sysabex.backup.data.local

import android.content.ContentValues
import com.sysabex.bip.cloudstore.db.content
import com.sysabex.bip.sqlite.BipSQLiteDatabase

internal class BackupMediaInfoContractBulkInsert1(
    private val db: BipSQLiteDatabase,
    private val mediaInfos: List<content>
) : Function0<Unit> {
    public override operator fun invoke() {
        for (mediainfo: content in this.mediaInfos) {
            this.db.insertRow("media_info", ContentValues().apply {
                put("url", mediainfo.url)
                put("enc_key", mediainfo.encKey)
                put("hmac_key", mediainfo.hmacKey)
                put("file_hash", mediainfo.fileHash)
                // A thumbnail column left out of the row takes the table's default on insert,
                // which is NULL unless the schema sets another default.
                mediainfo.thumbUrl?.let { thumbUrl ->
                    put("thumb_url", thumbUrl)
                }
                mediainfo.thumbHash?.let { thumbHash ->
                    put("thumb_hash", thumbHash)
                }
            })
        }
    }
}
