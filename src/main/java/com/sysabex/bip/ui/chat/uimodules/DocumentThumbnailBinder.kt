/*
 * Binds an optional document thumbnail bitmap to a shaped image view, or falls back to the owner's
 * placeholder when no bitmap is present.
 */
package com.sysabex.bip.ui.chat.uimodules

import android.content.Context
import android.graphics.Bitmap
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.common.base.Optional
import com.sysabex.bip.R
import com.sysabex.biputil.ImageViewUtils

internal class DocumentThumbnailBinder(
    private val owner: MessagePreviewHelperImpl,
    private val view: ShapeableImageView,
    private val context: Context
) : (Optional<Bitmap>) -> Unit {
    override fun invoke(it: Optional<Bitmap>) {
        // orNull turns an absent Optional into null, which selects the placeholder branch below.
        val bitmap = it.orNull()

        if (bitmap != null) {
            val radiusSize = context.resources.getDimension(R.dimen.document_corner_radius)
            // Only the two right-hand corners are rounded, using the document corner radius
            // dimension. The left corners keep whatever the view's existing shape model already
            // had.
            val shapeAppearanceModel = view.shapeAppearanceModel.toBuilder()
                .setBottomRightCorner(CornerFamily.ROUNDED, radiusSize)
                .setTopRightCorner(CornerFamily.ROUNDED, radiusSize)
                .build()
            view.shapeAppearanceModel = shapeAppearanceModel
            ImageViewUtils.setBitmap(view, bitmap)
        } else {
            owner.setPlaceholder(view)
        }
    }
}
