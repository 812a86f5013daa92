package com.sysabex.bip.theme.dialogs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The button of a [BipFragmentDialog] that was pressed, handed back under BUNDLE_KEY_CLICK_BUTTON. */
@Parcelize
enum class BipDialogButton : Parcelable { Positive, Negative }
