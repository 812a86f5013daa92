package com.sysabex.bip.ui.chat.media.presentation.edit

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sysabex.bip.mediaedit.model.MediaEditEventListener
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.bip.ui.chat.gallery.selected.popup.EditCaptionMediaDialog

/**
 * The media editor's page (only what its caption sheet asks of it): its modes, whether more media may be added, and
 * the caption and action the caption sheet answers as it closes.
 */
open class MediaEditFragment : Fragment(), MediaEditEventListener {
    var isSingleMediaMode = false
    var isEditMode = false
    var isStoryMode = false

    /** How many media the editor holds and may hold. */
    var mediaCount = 0
    var mediaLimit = Int.MAX_VALUE

    var caption: MediaCaption? = null
        private set
    var captionAction: EditCaptionMediaDialog.Action = EditCaptionMediaDialog.Action.NONE
        private set

    fun isMediaLimitReached(): Boolean = mediaCount >= mediaLimit

    override fun onShowMessagePopupClosed(popupType: Int, data: Bundle) {
        if (popupType == CAPTION_POPUP) {
            caption = data.getSerializable("CAPTION_EXTRA") as MediaCaption?
            captionAction = data.getSerializable("ACTION_EXTRA") as EditCaptionMediaDialog.Action? ?: EditCaptionMediaDialog.Action.NONE
        }
    }

    companion object {
        /** The caption sheet's popup kind. */
        const val CAPTION_POPUP = 4
    }
}
