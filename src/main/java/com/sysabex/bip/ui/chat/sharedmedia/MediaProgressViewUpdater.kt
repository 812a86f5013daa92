/*
 * Passes transfer progress to the shared-media view holder kept in a view's tag.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.view.View
import com.sysabex.bip.fts.ProgressEvent
import com.sysabex.bip.fts.TransferEvent
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.BaseSharedMediaViewHolder

internal class MediaProgressViewUpdater(private val view: View) : (TransferEvent) -> Unit {

    override fun invoke(event: TransferEvent) {
        // Other event types, and views whose tag is not a BaseSharedMediaViewHolder, leave the
        // view as it is.
        if (event is ProgressEvent) {
            (view.tag as? BaseSharedMediaViewHolder)?.onPositionChanged(event.progress)
        }
    }
}
