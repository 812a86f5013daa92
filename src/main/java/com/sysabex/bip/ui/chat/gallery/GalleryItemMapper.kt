package com.sysabex.bip.ui.chat.gallery

import android.app.Activity
import android.content.DialogInterface
import common.AlertHelper

/** The pickers' selection rules as they show them, and a gallery cell's file as a picked item. */
object GalleryItemMapper {
    /** A strip cell's file as the item the chat sends: same id, kind, file and times. */
    @JvmStatic
    fun toGalleryItem(entity: com.sysabex.bip.mediastore.db.MediaFileEntity): CustomGalleryItem {
        val type = when (entity.contentType) {
            com.sysabex.bip.mediastore.MediaStoreContentType.TYPE_VIDEO -> CustomGalleryContentType.TYPE_VIDEO
            com.sysabex.bip.mediastore.MediaStoreContentType.TYPE_GIF -> CustomGalleryContentType.TYPE_GIF
            com.sysabex.bip.mediastore.MediaStoreContentType.TYPE_IMAGE -> CustomGalleryContentType.TYPE_PHOTO
            else -> CustomGalleryContentType.TYPE_UNKNOWN
        }
        return CustomGalleryItem(entity.id, type, entity.uri, entity.path).apply {
            dateAdded = entity.dateAdded
            durationMillis = entity.durationMillis
            absolutePath = entity.path
        }
    }

    /** The limit alert, from a screen's context (the attach menu's). */
    @JvmStatic
    fun showLimitWarning(context: android.content.Context, onDismiss: DialogInterface.OnDismissListener?, limit: Int) =
        showMaxSelectionWarning(context as Activity, onDismiss, limit)

    /** Tells that at most [limit] items go in one send (common.AlertHelper's alert). */
    @JvmStatic
    fun showMaxSelectionWarning(activity: Activity, onDismiss: DialogInterface.OnDismissListener?, limit: Int) =
        AlertHelper.showSelectionLimit(activity, onDismiss, limit)
}
