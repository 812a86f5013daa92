/*
 * Implements an action-mode callback whose body does nothing.
 */
package com.sysabex.bip.stories.privacy.userlist

import androidx.appcompat.view.ActionMode

internal object ActionModeNoOp : (ActionMode) -> Unit {
    override fun invoke(actionBarView: ActionMode) {}
}
