/*
 * Handles a finished preview capture. It logs the time elapsed since timeMillis, copies the
 * zoomable view's transformation map onto the current item, and sends the optional bitmap together
 * with that item to the fragment as a PreviewUpdate.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import android.graphics.Bitmap
import com.google.common.base.Optional
import com.sysabex.bip.ui.chat.gallery.selected.fragments.PhotoFragment

internal class UpdateBottomPreviewSuccess(
    private val listener: OnPhotoEditorListenerImpl,
    private val timeMillis: Long,
) : (Optional<Bitmap>) -> Unit {

    override fun invoke(bitmapOptional: Optional<Bitmap>) {
        // For example, timeMillis 1000 and a current time of 1250 log 250.
        listener.log("updateBottomPreview success time = ${System.currentTimeMillis() - timeMillis}")
        val transformation = listener.binding.zoomableView.transformationState.map

        // The fragment has to be a PhotoFragment, otherwise the cast throws ClassCastException.
        listener.fragment.also {
            val item = listener.itemProvider.invoke().also { item ->
                item.transformation = transformation
            }
            // An absent Optional becomes a null bitmap, so the fragment still receives the updated
            // item.
            val bitmap = if (bitmapOptional.isPresent) bitmapOptional.get() else null
            (it as PhotoFragment).onPreviewUpdated(PreviewUpdate(bitmap, item))
        }
    }
}
