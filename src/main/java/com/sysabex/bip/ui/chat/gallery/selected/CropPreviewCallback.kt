/*
 * Handles the file path produced for a crop preview. It records the path on the gallery item, both
 * as its filter name and through addPath. It then clears the progress indicator and opens
 * PhotoCropRotateActivity, passing the crop aspect, whether the bitmap has alpha, the previous
 * crop state and the fragment's current item.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import android.app.Activity
import android.content.Intent
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.edit.photo.PhotoCropRotateActivity
import com.sysabex.bip.ui.chat.media.presentation.edit.MediaEditFragment
import com.sysabex.biputil.ViewUtils

private class CropPreviewCallback(
    private val item: CustomGalleryItem,
    private val cropAction: CropAction,
    private val presenter: SelectedMediaPresenter
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        item.apply {
            filterName = path
            addPath(path)
        }
        // The cast requires the presenter's view to be a MediaEditFragment; any other view type
        // throws ClassCastException here.
        val view = presenter.getView() as MediaEditFragment
        view.baseFragmentActivity()?.dismissProgress()
        val currentItem: CustomGalleryItem = view.currentItem()
        val intent = Intent(view.requireContext(), PhotoCropRotateActivity::class.java)
        intent.putExtra(
            "EXTRA_UCROP_IMAGE_ASPECT",
            cropAction.aspect
        )
        intent.putExtra(
            "EXTRA_UCROP_IMAGE_ALPHA",
            cropAction.cropInfo.bitmap.hasAlpha()
        )
        intent.putExtra(
            "EXTRA_UCROP_PREV_STATE_RESULT",
            cropAction.cropInfo.previousState
        )
        intent.putExtra("EXTRA_MEDIA_ITEM", currentItem)
        ViewUtils.startActivityForResult(view, intent, 100)
        // The result code is set to OK right after the crop screen is launched, without waiting
        // for that screen to return.
        view.setResultCode(Activity.RESULT_OK)
    }
}
