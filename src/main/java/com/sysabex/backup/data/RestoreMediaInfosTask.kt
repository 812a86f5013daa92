/*
 * Restores media records. Rows of media_info read through RestoreDBHelper.runPaged become
 * MediaInfo objects when url, enc_key, hmac_key and file_hash are all non-null. These objects are
 * kept in a list. Whenever the last-row flag is set, the list is converted to media entries and
 * handed to a MediaStoreUploadJob run by a BackgroundTask.
 */
package com.sysabex.backup.data

import com.sysabex.bip.cloudstore.entity.MediaInfo
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import common.BackgroundTask
import common.MediaStoreImpl
import common.MediaStoreUploadJob
import common.getString
import common.toMediaEntry

internal class RestoreMediaInfosTask(
    private val helper: RestoreDBHelper,
    private val isStopped: () -> Boolean,
    private val db: BipSQLiteDatabase
) : () -> Unit {
    override fun invoke() {
        val mediaInfos = mutableListOf<MediaInfo>()
        RestoreDBHelper.runPaged(
            helper,
            isStopped,
            queryProvider = { where, orderBy ->
                db.query("SELECT * FROM media_info WHERE $where ORDER BY $orderBy")
            },
            callback = { cursor, isLast ->
                val mediaInfo = cursor.getString("url")?.let { url ->
                    cursor.getString("enc_key")?.let { encKey ->
                        cursor.getString("hmac_key")?.let { hmacKey ->
                            cursor.getString("file_hash")
                                ?.let { fileHash ->
                                    MediaInfo(
                                        url = url,
                                        encKey = encKey,
                                        hmacKey = hmacKey,
                                        fileHash = fileHash,
                                        thumbUrl = cursor.getString("thumb_url"),
                                        thumbHash = cursor.getString("thumb_hash")
                                    )
                                }
                        }
                    }
                }
                mediaInfo?.let { mediaInfos.add(it) }
                if (isLast && mediaInfos.isNotEmpty()) {
                    // The cloud store is fetched only at flush time, not per row. Its media store
                    // is cast to MediaStoreImpl, and the cast throws if it is any other type.
                    val cloudStoreManager = helper.cloudStoreLazy.get()
                    val mediaStore = cloudStoreManager.mediaStore() as MediaStoreImpl
                    // The job receives a new list built by map, so clearing mediaInfos afterwards
                    // does not change what the job gets.
                    BackgroundTask(
                        MediaStoreUploadJob(mediaStore, mediaInfos.map { it.toMediaEntry() }, 4),
                        2
                    ).execute()
                    // Emptied so the next flush sends only rows read after this one.
                    mediaInfos.clear()
                }
            }
        )
    }
}
