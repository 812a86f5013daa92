/*
 * Turns a click into a call of the stored callback, always with
 * GroupIncomingSecondaryAction.Secondary.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingSecondaryAction

internal class SecondaryActionClick(
    private val onHandleAction: (action: GroupIncomingSecondaryAction) -> Unit
) {
    operator fun invoke() {
        onHandleAction(GroupIncomingSecondaryAction.Secondary)
    }
}
