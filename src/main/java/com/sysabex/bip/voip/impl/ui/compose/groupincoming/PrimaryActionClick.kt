/*
 * Turns a click into a call of the stored callback, always with
 * GroupIncomingPrimaryAction.Primary.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingPrimaryAction

internal class PrimaryActionClick(
    private val onHandleAction: (action: GroupIncomingPrimaryAction) -> Unit
) {
    operator fun invoke() {
        onHandleAction(GroupIncomingPrimaryAction.Primary)
    }
}
