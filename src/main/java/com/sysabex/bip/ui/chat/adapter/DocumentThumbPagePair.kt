/*
 * Pairs a thumbnail Optional with a page count, the input DocumentPageNumberBinder consumes.
 */
package com.sysabex.bip.ui.chat.adapter

import android.graphics.Bitmap
import com.google.common.base.Optional

val DocumentThumbPagePair = { thumbBitmap: Optional<Bitmap>, pageCount: Int ->
    Pair(thumbBitmap, pageCount)
}
