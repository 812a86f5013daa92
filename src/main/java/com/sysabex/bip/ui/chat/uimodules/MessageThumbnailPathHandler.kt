/*
 * Shows a thumbnail path in the view, or the owner's placeholder when the path is empty.
 */
package com.sysabex.bip.ui.chat.uimodules

import android.widget.ImageView

internal class MessageThumbnailPathHandler(
    private val owner: MessagePreviewHelperImpl,
    private val view: ImageView,
    private val isRounded: Boolean,
) : (String) -> Unit {
    override fun invoke(path: String) {
        // An empty path, for example from a missing extraA or a cached failure, means there is no
        // image to load.
        if (path.isNotEmpty())
            owner.loadImage(view, path, isRounded)
        else
            owner.setPlaceholder(view)
    }

}
