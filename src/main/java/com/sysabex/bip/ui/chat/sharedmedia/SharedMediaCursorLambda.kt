package com.sysabex.bip.ui.chat.sharedmedia

import android.database.Cursor
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.bip.utils.AppConstants

// Reads a shared media item from the current cursor row and collects it.
internal class SharedMediaCursorLambda(
    private val panel: SharedMediaPanelView,
    private val mediaItems: MutableList<SharedMedia>,
) : (Cursor) -> Unit {
    /**
     * Reads only the current row and never moves the cursor. Rows that parse to null are skipped,
     * so the list can be shorter than the cursor.
     */
    override fun invoke(it: Cursor) {
        val sharedMedia = AppConstants.parseSharedMedia(panel.context, it)
        if (sharedMedia != null) {
            mediaItems.add(sharedMedia)
        }
    }
}
