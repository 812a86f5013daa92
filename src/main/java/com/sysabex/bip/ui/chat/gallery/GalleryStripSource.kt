/*
 * A paging factory whose sources map list positions to strip rows. When withCamera is set,
 * position 0 is a synthetic camera row and every later position reads the MediaStore Files row one
 * lower. Both initial and range loads go through rows, which queries the content resolver
 * synchronously on each call and walks the cursor from the computed offset. Pages therefore line
 * up only while the store's date order stays unchanged.
 */
package com.sysabex.bip.ui.chat.gallery

import android.content.ContentUris
import android.provider.MediaStore
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.bip.mediastore.db.MediaFileEntity

/**
 * The attach menu's gallery strip as pages: the camera cell first (when the device has a camera), then the device's
 * pictures, GIFs and videos, newest first; without the media permission only the camera cell.
 */
internal class GalleryStripSource(
    private val withCamera: Boolean,
    private val noMedia: Boolean,
    /** The kinds listed (the gallery grid's pages list fewer). */
    private val types: List<MediaStoreContentType> =
        listOf(MediaStoreContentType.TYPE_IMAGE, MediaStoreContentType.TYPE_GIF, MediaStoreContentType.TYPE_VIDEO),
) :
    DataSource.Factory<Int, MediaFileEntity>() {

    override fun create(): DataSource<Int, MediaFileEntity> = object : PositionalDataSource<MediaFileEntity>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<MediaFileEntity>) {
            // The first page is reported without a total count, so the list learns its length only
            // from the pages it loads.
            callback.onResult(rows(params.requestedStartPosition, params.requestedLoadSize), params.requestedStartPosition)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<MediaFileEntity>) {
            callback.onResult(rows(params.startPosition, params.loadSize))
        }
    }

    private fun rows(start: Int, count: Int): List<MediaFileEntity> {
        val rows = ArrayList<MediaFileEntity>()
        var offset = start
        // With the camera, a load at start 0 of size 20 gives the camera row plus 19 media rows
        // from cursor offset 0. The next range at start 20 reads from offset 19, the row right
        // after the last one shown.
        if (withCamera && start == 0) {
            rows += MediaFileEntity(CAMERA_ID, "", 0L, 0L, 0L, MediaStoreContentType.TYPE_CAMERA)
        } else if (withCamera) {
            offset -= 1
        }
        // With noMedia the strip never queries, so a camera strip ends after its single row and a
        // strip without the camera is empty.
        if (!noMedia && rows.size < count) rows += media(offset, count - rows.size)
        return rows
    }

    private fun media(offset: Int, limit: Int): List<MediaFileEntity> {
        val collection = MediaStore.Files.getContentUri("external")
        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
        )
        val image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
        val parts = ArrayList<String>()
        val args = ArrayList<String>()
        val typeColumn = MediaStore.Files.FileColumns.MEDIA_TYPE
        val mimeColumn = MediaStore.Files.FileColumns.MIME_TYPE
        if (MediaStoreContentType.TYPE_IMAGE in types) {
            // A plain picture is an image row whose mime type is null or anything but GIF, so it
            // never also matches the GIF clause.
            parts += "($typeColumn = ? AND ($mimeColumn IS NULL OR $mimeColumn != ?))"; args += image; args += "image/gif"
        }
        if (MediaStoreContentType.TYPE_GIF in types) {
            parts += "($typeColumn = ? AND $mimeColumn = ?)"; args += image; args += "image/gif"
        }
        if (MediaStoreContentType.TYPE_VIDEO in types) {
            parts += "$typeColumn = ?"; args += MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        }
        // With no listed kinds there is nothing to select, so no query runs.
        if (parts.isEmpty()) return emptyList()
        val selection = parts.joinToString(" OR ")
        val items = ArrayList<MediaFileEntity>()
        AppContextHolder.context.contentResolver.query(
            collection, columns, selection, args.toTypedArray(), MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC",
        )?.use { c ->
            if (!c.moveToPosition(offset)) return items
            do {
                val id = c.getLong(0)
                val type = when {
                    c.getInt(4) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStoreContentType.TYPE_VIDEO
                    c.getString(5) == "image/gif" -> MediaStoreContentType.TYPE_GIF
                    else -> MediaStoreContentType.TYPE_IMAGE
                }
                // The store's dates are in seconds and are scaled to milliseconds. A null duration
                // becomes 0 and a null file path becomes an empty string.
                items += MediaFileEntity(
                    id, ContentUris.withAppendedId(collection, id).toString(), c.getLong(1) * 1000L, c.getLong(2) * 1000L,
                    if (c.isNull(3)) 0L else c.getLong(3), type, c.getString(6) ?: "", c.getString(7),
                )
            } while (items.size < limit && c.moveToNext())
        }
        return items
    }

    companion object {
        const val CAMERA_ID = -1L
    }
}

/** Loads the strip's first page at a size (the cells that fit); each load shows the gallery anew. */
class GalleryMediaLoader {
    /**
     * load sets this with setValue, so it must be called on the main thread.
     */
    internal val pageSize = androidx.lifecycle.MutableLiveData<Long>()

    fun load(size: Long) {
        pageSize.value = size
    }
}
