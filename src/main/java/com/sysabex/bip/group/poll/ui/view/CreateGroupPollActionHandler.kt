/*
 * Routes user actions from the poll-creation screen to its fragment. Option selection records a
 * focus target before forwarding. Drag start clears focus and begins an ItemTouchHelper drag
 * within the fragment. Every other action goes straight to dispatchAction.
 */
package com.sysabex.bip.group.poll.ui.view

import com.sysabex.bip.group.poll.ui.viewmodel.create.CreateGroupPollAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.OptionDragStartAction
import com.sysabex.bip.group.poll.ui.viewmodel.create.OptionSelectAction

internal class CreateGroupPollActionHandler(private val fragment: CreateGroupPollFragment) :
    (CreateGroupPollAction) -> Unit {
    override fun invoke(action: CreateGroupPollAction) {
        val fragment = fragment
        when (action) {
            is OptionSelectAction -> {
                // The focus target is set before dispatch, so the fragment already holds the
                // chosen index while the action is handled.
                fragment.focusTarget = OptionSelectionState(action.index)
                fragment.dispatchAction(action)
            }

            is OptionDragStartAction -> {
                fragment.clearFocusAndHideKeyboard()
                // If itemTouchHelper is null, no drag starts, and in either case the action is not
                // forwarded to dispatchAction.
                fragment.itemTouchHelper?.startDrag(action.viewHolder)
            }

            else -> {
                fragment.dispatchAction(action)
            }
        }
    }
}
