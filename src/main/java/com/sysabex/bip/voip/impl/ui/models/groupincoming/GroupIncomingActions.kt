package com.sysabex.bip.voip.impl.ui.models.groupincoming

/** What the incoming group call's bottom buttons hand their one handler: the primary button joins the call. */
sealed interface GroupIncomingPrimaryAction {
    data object Primary : GroupIncomingPrimaryAction
}

/** The secondary button's action (decline); it goes to the same handler as the primary one. */
sealed interface GroupIncomingSecondaryAction : GroupIncomingPrimaryAction {
    data object Secondary : GroupIncomingSecondaryAction
}
