package com.sysabex.bip.stories.util

import androidx.fragment.app.Fragment
import com.sysabex.bip.stories.R
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType

/** Shows the story screens' error dialog: the generic error text with an OK button. */
fun Fragment.createGenericErrorPopup() {
    BipDialogBuilder2(BipDialogType.Error).apply {
        messageRes = R.string.generic_error_message
        positiveButton(R.string.okButtonText)
    }.create().showSafely(childFragmentManager, "BipFragmentDialog")
}
