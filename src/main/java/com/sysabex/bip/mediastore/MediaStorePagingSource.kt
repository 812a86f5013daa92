/*
 * Pages the device's photos, GIFs and videos for the newer paging library. load runs on the IO
 * dispatcher, turns the key into an offset and asks query for one page. query builds one clause
 * for each requested kind, joins them with OR, and lets the content resolver apply the date-added
 * sort, the limit and the offset. Each row is then mapped to an entity tagged with its kind.
 */
package com.sysabex.bip.mediastore

import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import com.sysabex.bip.mediastore.db.MediaStoreEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages of the device's media of the given kinds, newest first (the media store's files table: images without GIFs,
 * GIFs, videos); a page's key is its offset.
 */
class MediaStorePagingSource(
    private val context: Context,
    private val types: List<MediaStoreContentType>,
) : PagingSource<Int, MediaStoreEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaStoreEntity> = withContext(Dispatchers.IO) {
        // A null key is the first load, at offset 0.
        val offset = params.key ?: 0
        // With no kinds requested, the result is an empty page with no neighbour keys, and no
        // query runs.
        if (types.isEmpty()) return@withContext LoadResult.Page(emptyList(), null, null)
        try {
            val items = query(offset, params.loadSize)
            // The previous key steps back one load size but not below 0, and it is null at offset
            // 0. The next key is null once a page comes back short. For example, offset 60 with
            // load size 30 returning 30 rows gives keys 30 and 90; if only 12 rows return, the
            // next key is null.
            LoadResult.Page(items, if (offset == 0) null else maxOf(0, offset - params.loadSize),
                if (items.size < params.loadSize) null else offset + items.size)
        } catch (e: RuntimeException) {
            // A RuntimeException from the query is returned as an error result for the pager;
            // other throwables are not caught here.
            LoadResult.Error(e)
        }
    }

    private fun query(offset: Int, limit: Int): List<MediaStoreEntity> {
        val conditions = ArrayList<String>()
        val args = ArrayList<String>()
        // The image clause excludes the GIF MIME type, so a GIF is listed only when TYPE_GIF is
        // requested. Each clause appends its arguments in the same order as its placeholders.
        if (MediaStoreContentType.TYPE_IMAGE in types) {
            conditions += "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? AND ${MediaStore.MediaColumns.MIME_TYPE} != ?)"
            args += MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(); args += GIF
        }
        if (MediaStoreContentType.TYPE_GIF in types) {
            conditions += "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? AND ${MediaStore.MediaColumns.MIME_TYPE} = ?)"
            args += MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(); args += GIF
        }
        if (MediaStoreContentType.TYPE_VIDEO in types) {
            conditions += "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?)"
            args += MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        }
        // The query arguments go in a Bundle, so the resolver applies the selection, the sort, the
        // limit and the offset itself.
        val query = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, conditions.joinToString(" OR "))
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args.toTypedArray())
            putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.MediaColumns.DATE_ADDED))
            putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
        }
        val columns = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION,
        )
        val items = ArrayList<MediaStoreEntity>()
        context.contentResolver.query(MediaStore.Files.getContentUri("external"), columns, query, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped.
                val path = cursor.getString(1) ?: continue
                val mime = cursor.getString(2)
                // The kind comes from the row: video by its media type, GIF by its MIME type, and
                // anything else as an image.
                val type = when {
                    cursor.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStoreContentType.TYPE_VIDEO
                    mime == GIF -> MediaStoreContentType.TYPE_GIF
                    else -> MediaStoreContentType.TYPE_IMAGE
                }
                // The column indices follow the order of the columns array. Date added is stored
                // in seconds and is scaled here to milliseconds. A null duration, as a photo has,
                // becomes 0.
                items += MediaStoreEntity(cursor.getLong(0), type, path, mime, cursor.getLong(4) * 1000L,
                    if (cursor.isNull(5)) 0L else cursor.getLong(5))
            }
        }
        return items
    }

    private companion object {
        const val GIF = "image/gif"
    }
}
