package shared

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import com.sysabex.bip.mediastore.db.MediaFileEntity
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.ui.chat.gallery.ContentType
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.GalleryFragment
import com.sysabex.bip.ui.chat.gallery.GalleryItemMapper
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import common.CameraPreview

/** A row of the gallery grid: a media store file, or a date header (kind TYPE_HEADER, its title). */
typealias MediaStoreItem = MediaFileEntity

/** The screen hosting the gallery grid pages: which media are picked, and picks, unpicks and camera taps. */
interface GalleryListener {
    fun getSelectedMediaIds(type: ContentType): List<Long>

    fun onCameraClick()

    fun onMediaDeselected(type: ContentType, id: Long)

    /** Whether the pick is taken (the host may refuse past its limit). */
    fun onMediaSelected(item: CustomGalleryItem): Boolean
}

/** A page of the gallery pager: what it lists and how its grid page is made. */
class GalleryPage(val type: ContentType, val fragmentProvider: () -> GalleryFragment)

/** The grid's camera cell: the back camera while the screen owning [lifecycle] is resumed, none while it is paused. */
fun createCameraPreview(context: Context, lifecycle: Lifecycle): CameraPreview = CameraPreview(context, null).also { preview ->
    lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> preview.setCamera(runCatching { android.hardware.Camera.open() }.getOrNull())
            Lifecycle.Event.ON_PAUSE -> preview.close()
            else -> Unit
        }
    })
}

/** Whether the app may read the device's pictures and videos. */
fun hasMediaPermission(context: Context): Boolean {
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    return permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}

/** The first row on screen (0 without a list), around which a reload keeps the user's place. */
fun scrollAnchor(recyclerView: BipRecyclerView?): Int = recyclerView?.firstVisiblePosition?.coerceAtLeast(0) ?: 0

/** Shows [view] when true, hides it (gone) when false. */
fun Boolean.showOrHide(view: View?) {
    view?.visibility = if (this) View.VISIBLE else View.GONE
}

fun MediaStoreItem.toCustomGalleryItem(): CustomGalleryItem = GalleryItemMapper.toGalleryItem(this)

/** The grid's background in the theme's background colour. */
fun applyRecyclerViewTheme(theme: Theme, recyclerView: BipRecyclerView?, emptyView: View?) {
    recyclerView?.let { com.sysabex.bip.theme.ThemeUtils.applyBackgroundColor(theme, it, com.sysabex.bip.R.attr.themeContentPrimaryBackground) }
    emptyView?.let { com.sysabex.bip.theme.ThemeUtils.applyBackgroundColor(theme, it, com.sysabex.bip.R.attr.themeContentPrimaryBackground) }
}
