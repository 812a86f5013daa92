package com.sysabex.bip.ui.chat.gallery

import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.bip.mediastore.db.MediaStoreEntity

/** A media store item as the gallery's item: same id and file, its kind, when it was added and a video's length. */
object GalleryItemConverter {
    @JvmStatic
    fun convertToItem(entity: MediaStoreEntity): CustomGalleryItem {
        val type = when (entity.type) {
            MediaStoreContentType.TYPE_IMAGE -> CustomGalleryContentType.TYPE_PHOTO
            MediaStoreContentType.TYPE_GIF -> CustomGalleryContentType.TYPE_GIF
            MediaStoreContentType.TYPE_VIDEO -> CustomGalleryContentType.TYPE_VIDEO
            else -> throw IllegalArgumentException("not a gallery media kind: ${entity.type}")
        }
        return CustomGalleryItem(entity.id, type, entity.path, entity.path).apply {
            mimeType = entity.mimeType
            dateAdded = entity.dateAdded
            durationMillis = entity.duration
            absolutePath = entity.path
        }
    }
}
