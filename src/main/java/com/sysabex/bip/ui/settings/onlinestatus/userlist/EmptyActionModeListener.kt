/*
 * A listener that does nothing with the ActionMode it is given.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import androidx.appcompat.view.ActionMode

internal object EmptyActionModeListener : (ActionMode) -> Unit {
    override fun invoke(actionMode: ActionMode) {
    }
}
