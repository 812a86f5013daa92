/*
 * Callable click handler: invoking it submits a ConversationSelected event for the held
 * conversation through submitAction.
 */
package com.sysabex.bip.test.messages.presentation

import com.sysabex.bip.test.messages.presentation.models.ConversationSelected
import com.sysabex.entities.sql.ConversationEntity

class ConversationSelectAction(
    private val submitAction: TestMessageSubmitAction,
    private val conversation: ConversationEntity
) : () -> Unit {
    override fun invoke() {
        submitAction(ConversationSelected(conversation))
    }
}
