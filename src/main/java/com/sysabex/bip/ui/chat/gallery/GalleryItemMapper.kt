package com.sysabex.bip.ui.chat.gallery

import android.app.Activity
import android.content.DialogInterface
import common.AlertHelper

/** The pickers' selection rules as they show them. */
object GalleryItemMapper {
    /** Tells that at most [limit] items go in one send (common.AlertHelper's alert). */
    @JvmStatic
    fun showMaxSelectionWarning(activity: Activity, onDismiss: DialogInterface.OnDismissListener?, limit: Int) =
        AlertHelper.showSelectionLimit(activity, onDismiss, limit)
}
