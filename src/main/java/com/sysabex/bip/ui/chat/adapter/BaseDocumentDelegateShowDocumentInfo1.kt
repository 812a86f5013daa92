/*
 * Combines an optional thumbnail and a page count into one Pair, the shape
 * BaseDocumentDelegateShowDocumentInfo2 takes as input.
 */
package com.sysabex.bip.ui.chat.adapter

import android.graphics.Bitmap
import com.google.common.base.Optional

internal object BaseDocumentDelegateShowDocumentInfo1 : (Optional<Bitmap>, Int) -> Pair<Optional<Bitmap>, Int> {
    override fun invoke(thumbBitmap: Optional<Bitmap>, pageCount: Int): Pair<Optional<Bitmap>, Int> {
        return Pair(thumbBitmap, pageCount)
    }
}
