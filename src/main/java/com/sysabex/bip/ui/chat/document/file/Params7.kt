package com.sysabex.bip.ui.chat.document.file

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.ui.chat.gallery.CustomGalleryActivity
import java.io.Serializable

/** Which screen asks the gallery. */
enum class LibraryType { DOCUMENT_PICKER }

/** One item or several. */
enum class LibraryMode { MULTIPLE_SELECTION }

/** What kind of media the gallery lists. */
enum class MediaType { IMAGE_VIDEO }

/** What may be picked together. */
enum class MultiSelectionType { PHOTO_VIDEO }

/** The gallery request of the document picker; [availableItemCount] is how many more items may still be picked. */
data class Params7(
    val libraryType: LibraryType,
    val libraryMode: LibraryMode,
    val mediaType: MediaType,
    val multiSelectionType: MultiSelectionType,
    val availableItemCount: Long,
) : Serializable

/**
 * Opens the app's gallery for a result under request 34, the picked items coming back in EXTRA_ARRAY_DATA;
 * [editFromGallery] lets a picked photo be edited first, [selectedCount] items are already picked.
 */
fun Activity.requestMediaGalleryWithParams7(editFromGallery: Boolean, selectedCount: Int, params: Params7) {
    startActivityForResult(
        Intent(this, CustomGalleryActivity::class.java)
            .putExtra("EDIT_FROM_GALLERY", editFromGallery)
            .putExtra("EXTRA_SELECTED_COUNT", selectedCount)
            .putExtra("EXTRA_GALLERY_PARAMS", params),
        34,
    )
}
