/*
 * Shows a thumbnail and page-count pair in a document view holder. An absent Optional sets a null
 * bitmap, which clears the image. The count is formatted into the page-number string resource.
 */
package com.sysabex.bip.ui.chat.adapter

import android.graphics.Bitmap
import com.google.common.base.Optional
import com.sysabex.bip.R
import o.DocumentViewHolder
import o.StringResourceUtils

class DocumentPageNumberBinder(private val holder: DocumentViewHolder) : (Pair<Optional<Bitmap>, Int>) -> Unit {

    override fun invoke(pair: Pair<Optional<Bitmap>, Int>) {
        with(holder) {
            thumbImage.setImageBitmap(pair.first.orNull())
            pageCountText.text = StringResourceUtils.format(
                pageCountText.context.getString(R.string.document_page_number),
                pair.second
            )
        }
    }

}
