/*
 * Handles a failed message thumbnail load by caching an empty path for the original packet id,
 * restoring the placeholder and logging the error.
 */
package com.sysabex.bip.ui.chat.uimodules

import android.widget.ImageView
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.toCacheKey
import com.sysabex.data.cache.ImageCache

internal class MessageThumbnailErrorHandler(
    private val imageCache: ImageCache,
    private val originalPid: String,
    private val view: ImageView,
    private val packetId: String,
    private val owner: MessagePreviewHelperImpl,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // An empty path is the same value MessageThumbnailPathHandler turns into a placeholder.
        imageCache.cache.put(toCacheKey(originalPid), "")
        // The view may have been rebound to another message during loading, so the placeholder is
        // set only while its tag still equals this packet id.
        if (view.tag == packetId) {
            owner.setPlaceholder(view)
        }
        AppLogger.logError(
            "MessagePreviewHelperI",
            "loadMessageThumbnail - ${error.message}",
            error
        )
    }
}
