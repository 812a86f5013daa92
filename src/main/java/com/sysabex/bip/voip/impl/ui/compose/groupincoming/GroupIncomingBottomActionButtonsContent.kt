/*
 * Stores a modifier and a primary-action callback, then draws GroupIncomingBottomActionButtons
 * with them when invoked inside a composition.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingPrimaryAction

internal class GroupIncomingBottomActionButtonsContent(
    private val modifier: Modifier,
    private val onHandleAction: (action: GroupIncomingPrimaryAction) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Actions from the buttons go straight to the stored callback without filtering.
        GroupIncomingBottomActionButtons(
            modifier = modifier,
            onHandleAction = onHandleAction
        )
    }
}
