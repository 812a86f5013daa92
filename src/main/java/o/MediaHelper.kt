package o

import android.content.Context
import android.os.Parcelable
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import common.MediaItem
import common.ResourceFormatter
import common.ToastHelper

/** The picked media of the status tab: the pickers' gallery items as media items, and the refused-permission notice. */
object MediaHelper {

    /** The camera was refused: says the app needs it. */
    @JvmStatic
    fun showPermissionDenied(context: Context) {
        ToastHelper.show(context, ResourceFormatter.format(R.string.m_permission_camera, context.getString(R.string.app_name)), 0)
    }

    /** Each picked gallery item as a media item (its shown file, photo or video, the video's length); others are skipped. */
    @JvmStatic
    fun toMediaItems(items: List<Parcelable>): List<MediaItem> = items.filterIsInstance<CustomGalleryItem>().map {
        MediaItem().apply {
            path = it.displayPath
            type = if (it.isVideo) MediaItem.TYPE_VIDEO else MediaItem.TYPE_PHOTO
            duration = it.durationMillis
        }
    }
}
