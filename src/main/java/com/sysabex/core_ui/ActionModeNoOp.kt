/*
 * Singleton callback that accepts an ActionMode and does nothing with it.
 */
package com.sysabex.core_ui

import androidx.appcompat.view.ActionMode

object ActionModeNoOp : Function1<ActionMode, Unit> {
    override fun invoke(mode: ActionMode) {
    }
}
