/*
 * Callback that hides the progress indicator of the given sticker-channel view holder.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.biputil.ViewUtils

private class StickerChannelHideLoadingLambda(
    private val holder: StickerChannelViewHolder,
) : () -> Unit {

    override fun invoke() {
        ViewUtils.setLoadingVisible(false, holder.progressView)
    }
}
