/*
 * Applies a thumbnail and page-count pair to a document row. An absent Optional reaches setBitmap
 * as null, and the page-number text comes from formatting the document_page_number string with the
 * count.
 */
package com.sysabex.bip.ui.chat.adapter

import android.graphics.Bitmap
import android.widget.TextView
import com.google.common.base.Optional
import com.sysabex.bip.R
import com.sysabex.biputil.ImageViewUtils
import com.sysabex.biputil.strings.StringUtils

internal class BaseDocumentDelegateShowDocumentInfo2(
    private val holder: DocumentViewHolder
) : (Pair<Optional<Bitmap>, Int>) -> Unit {
    override fun invoke(pair: Pair<Optional<Bitmap>, Int>) {
        val (thumbnail, pageCount) = pair
        ImageViewUtils.setBitmap(holder.thumbnail, thumbnail.orNull())
        holder.pageNumber.text = StringUtils.format(
            holder.pageNumber.context?.getString(R.string.document_page_number),
            pageCount
        )
    }
}
