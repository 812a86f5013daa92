package o

import android.content.Context
import com.sysabex.bip.ui.storage.model.StorageMediaItem

/** The device storage the app's media take: a deletion removes the messages and their files. */
class StorageRepository {
    /** Deletes each item's message and its file; answers how many messages went. */
    fun delete(context: Context, items: List<StorageMediaItem>): Int {
        items.forEach { unnamed.MediaDeleter.deleteMessage(context, it.packetId, true) }
        return items.size
    }
}

/** The media files' storage as the viewer gets it from the graph. */
class MediaStorageHelper
