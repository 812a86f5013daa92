/*
 * Wraps each text it receives in a QuizModeTextChanged action and dispatches it through the
 * fragment.
 */
package com.sysabex.bip.group.poll.ui.view

import com.sysabex.bip.group.poll.ui.viewmodel.create.QuizModeTextChanged

class QuizModeTextObserver(
    private val fragment: CreateGroupPollFragment,
) : suspend (String) -> Unit {

    override suspend fun invoke(text: String) {
        fragment.dispatchAction(QuizModeTextChanged(text))
    }
}
