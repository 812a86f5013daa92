/*
 * Chooses which of two prebuilt bitmap Singles feeds the preview: the screenshot source when an
 * update is needed, otherwise the empty source. Neither is subscribed here; the caller gets the
 * chosen source back.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import android.graphics.Bitmap
import com.google.common.base.Optional
import io.reactivex.Single
import io.reactivex.SingleSource

internal class UpdateBottomPreviewSource(
    private val takeScreenShotSingle: Single<Optional<Bitmap>>,
    private val emptyScreenShotSingle: Single<Optional<Bitmap>>,
) : (Boolean) -> SingleSource<out Optional<Bitmap>> {

    override fun invoke(hasToUpdatePreview: Boolean) = if (hasToUpdatePreview) {
        this@UpdateBottomPreviewSource.takeScreenShotSingle
    } else {
        emptyScreenShotSingle
    }
}
