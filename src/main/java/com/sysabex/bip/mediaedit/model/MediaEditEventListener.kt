package com.sysabex.bip.mediaedit.model

import android.os.Bundle

/** The media editor, told when one of its popups closes: the popup's kind and what it answers. */
interface MediaEditEventListener {
    fun onShowMessagePopupClosed(popupType: Int, data: Bundle)
}
