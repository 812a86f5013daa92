/*
 * Callback that hides the progress indicator of the given sticker view holder.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.biputil.ViewUtils

private class StickerHideLoadingLambda(
    private val holder: StickerViewHolder,
) : () -> Unit {

    override fun invoke() {
        ViewUtils.setLoadingVisible(false, holder.progressView)
    }
}
