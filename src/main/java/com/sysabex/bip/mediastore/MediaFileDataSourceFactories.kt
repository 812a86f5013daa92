/*
 * Pages the device's media store files for the older paging library. A subclass fixes the filter,
 * and create builds a positional source. Each of that source's loads runs one content query,
 * newest modified first, and copies the rows starting at the requested offset. Audio files and
 * documents are the two filters defined here.
 */
package com.sysabex.bip.mediastore

import android.content.ContentUris
import android.provider.MediaStore
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.mediastore.db.MediaFileEntity

/**
 * The device's files that match [selection] (its values in [selectionArgs]), newest first, as positional pages of
 * [MediaFileEntity]; the app's context is read when a source is made.
 */
abstract class MediaFileDataSourceFactory(
    private val selection: String,
    private val selectionArgs: Array<String>,
) : DataSource.Factory<Int, MediaFileEntity>() {

    override fun create(): DataSource<Int, MediaFileEntity> = object : PositionalDataSource<MediaFileEntity>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<MediaFileEntity>) {
            // The first page reports the start it was asked for as the position of its first item.
            callback.onResult(query(params.requestedStartPosition, params.requestedLoadSize), params.requestedStartPosition)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<MediaFileEntity>) {
            callback.onResult(query(params.startPosition, params.loadSize))
        }
    }

    /**
     * Each call queries the whole matching set again and moves the cursor to the offset. A null
     * cursor, or an offset past the last row, gives an empty list.
     */
    private fun query(offset: Int, limit: Int): List<MediaFileEntity> {
        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DURATION,
        )
        val collection = MediaStore.Files.getContentUri("external")
        val items = ArrayList<MediaFileEntity>()
        AppContextHolder.context.contentResolver.query(
            collection, columns, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC",
        )?.use { cursor ->
            if (!cursor.moveToPosition(offset)) return items
            // Rows are read until limit rows are taken or the cursor runs out. For example, offset
            // 20 and limit 10 over 25 matching rows give rows 20 to 24.
            do {
                val id = cursor.getLong(0)
                // The column indices follow the order of the columns array. Both dates are stored
                // in seconds, so multiplying by 1000 gives milliseconds. A null duration, as a
                // document has, becomes 0.
                items += MediaFileEntity(
                    id, ContentUris.withAppendedId(collection, id).toString(),
                    cursor.getLong(1) * 1000L, cursor.getLong(2) * 1000L, if (cursor.isNull(3)) 0L else cursor.getLong(3),
                )
            } while (items.size < limit && cursor.moveToNext())
        }
        return items
    }
}

/** The device's audio files. */
class AudioDataSourceFactory : MediaFileDataSourceFactory(
    "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?", arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString()),
)

/** The device's documents: application and text files. */
class DocumentsDataSourceFactory : MediaFileDataSourceFactory(
    "(${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?)",
    arrayOf("application/%", "text/%"),
)
